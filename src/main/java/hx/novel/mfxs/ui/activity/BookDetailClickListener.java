/*
 * Wraps the static BookDetailActivity.onDetailClick as a View.OnClickListener, keeping the
 * activity so that each click is forwarded with it. Instances are made only through create.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class BookDetailClickListener implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailClickListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onDetailClick(activity, view);
  }
}
