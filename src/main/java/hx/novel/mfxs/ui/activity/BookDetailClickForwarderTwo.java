package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to BookDetailActivity.onBookDetailClickTwo and keeps the activity referenced
 * while attached.
 */
final class BookDetailClickForwarderTwo implements View.OnClickListener {
    private final BookDetailActivity target;

    private BookDetailClickForwarderTwo(BookDetailActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(BookDetailActivity target) {
        return new BookDetailClickForwarderTwo(target);
    }

    @Override
    public void onClick(View v) {
        target.onBookDetailClickTwo(v);
    }
}
