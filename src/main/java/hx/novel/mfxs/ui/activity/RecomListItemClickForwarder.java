/*
 * Adapts HeaderFooterAdapter item clicks to RecomListActivity, passing the view and position
 * unchanged to onRecomItemClick.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class RecomListItemClickForwarder implements HeaderFooterAdapter.OnItemClickListener {
    private final RecomListActivity target;

    private RecomListItemClickForwarder(RecomListActivity target) {
        this.target = target;
    }

    /**
     * Each call returns a new forwarder bound to the given activity, since the constructor is
     * private.
     */
    public static HeaderFooterAdapter.OnItemClickListener create(RecomListActivity target) {
        return new RecomListItemClickForwarder(target);
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onRecomItemClick(view, position);
    }
}
