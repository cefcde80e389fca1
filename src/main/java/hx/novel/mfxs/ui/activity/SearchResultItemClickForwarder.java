/*
 * Adapts HeaderFooterAdapter item clicks to SearchResultActivity, passing the clicked view and
 * position unchanged to onResultItemClick.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class SearchResultItemClickForwarder implements HeaderFooterAdapter.OnItemClickListener {
    private final SearchResultActivity target;

    private SearchResultItemClickForwarder(SearchResultActivity target) {
        this.target = target;
    }

    /**
     * Each call returns a new forwarder bound to the given activity, since the constructor is
     * private.
     */
    public static HeaderFooterAdapter.OnItemClickListener create(SearchResultActivity target) {
        return new SearchResultItemClickForwarder(target);
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onResultItemClick(view, position);
    }
}
