package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to ReadActivity.onAddBookmarkClick; the activity stays referenced while
 * attached.
 */
final class ReadBookmarkForwarder implements View.OnClickListener {
    private final ReadActivity target;

    private ReadBookmarkForwarder(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadBookmarkForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onAddBookmarkClick(v);
    }
}
