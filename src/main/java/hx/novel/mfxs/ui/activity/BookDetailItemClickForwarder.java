/*
 * Adapts HeaderFooterAdapter item clicks to BookDetailActivity, passing the view and position
 * unchanged to onBookDetailItemClick.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class BookDetailItemClickForwarder implements HeaderFooterAdapter.OnItemClickListener {
    private final BookDetailActivity target;

    private BookDetailItemClickForwarder(BookDetailActivity target) {
        this.target = target;
    }

    /**
     * Each call returns a new forwarder bound to the given activity, since the constructor is
     * private.
     */
    public static HeaderFooterAdapter.OnItemClickListener create(BookDetailActivity target) {
        return new BookDetailItemClickForwarder(target);
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onBookDetailItemClick(view, position);
    }
}
