package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to BookDetailActivity.onWriteCommentClick and keeps the activity referenced
 * while attached.
 */
final class BookDetailWriteCommentForwarder implements View.OnClickListener {
    private final BookDetailActivity target;

    private BookDetailWriteCommentForwarder(BookDetailActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(BookDetailActivity target) {
        return new BookDetailWriteCommentForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onWriteCommentClick(v);
    }
}
