package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to BookDetailActivity.onBookDetailClick and keeps the activity referenced
 * while attached.
 */
final class BookDetailClickForwarder implements View.OnClickListener {
    private final BookDetailActivity target;

    private BookDetailClickForwarder(BookDetailActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(BookDetailActivity target) {
        return new BookDetailClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onBookDetailClick(v);
    }
}
