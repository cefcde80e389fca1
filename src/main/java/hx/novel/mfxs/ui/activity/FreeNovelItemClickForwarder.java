package hx.novel.mfxs.ui.activity;

import android.view.View;

import hx.novel.mfxs.ui.base.BaseListAdapter;

/**
 * Passes clicked view and adapter position to FreeNovelActivity.onFreeNovelItemClick; position is
 * forwarded without a bounds check.
 */
final class FreeNovelItemClickForwarder implements BaseListAdapter.OnItemClickListener {
    private final FreeNovelActivity target;

    private FreeNovelItemClickForwarder(FreeNovelActivity target) {
        this.target = target;
    }

    public static BaseListAdapter.OnItemClickListener create(FreeNovelActivity target) {
        return new FreeNovelItemClickForwarder(target);
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onFreeNovelItemClick(view, position);
    }
}
