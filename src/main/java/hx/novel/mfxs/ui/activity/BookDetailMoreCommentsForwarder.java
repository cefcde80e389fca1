package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to BookDetailActivity.onMoreCommentsClick and keeps the activity referenced
 * while attached.
 */
final class BookDetailMoreCommentsForwarder implements View.OnClickListener {
    private final BookDetailActivity target;

    private BookDetailMoreCommentsForwarder(BookDetailActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(BookDetailActivity target) {
        return new BookDetailMoreCommentsForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onMoreCommentsClick(v);
    }
}
