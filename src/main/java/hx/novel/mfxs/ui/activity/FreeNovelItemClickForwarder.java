/*
 * Adapts HeaderFooterAdapter item clicks to FreeNovelActivity, passing the view and position
 * unchanged to onFreeNovelItemClick.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class FreeNovelItemClickForwarder implements HeaderFooterAdapter.OnItemClickListener {
    private final FreeNovelActivity target;

    private FreeNovelItemClickForwarder(FreeNovelActivity target) {
        this.target = target;
    }

    /**
     * Each call returns a new forwarder bound to the given activity, since the constructor is
     * private.
     */
    public static HeaderFooterAdapter.OnItemClickListener create(FreeNovelActivity target) {
        return new FreeNovelItemClickForwarder(target);
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onFreeNovelItemClick(view, position);
    }
}
