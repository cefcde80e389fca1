/*
 * Wraps the static BookDetailActivity.onBackClick as a View.OnClickListener, keeping the
 * activity so that each click is forwarded with it. Instances are made only through create.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class BookDetailBackClickListener implements View.OnClickListener {
  private final BookDetailActivity activity;

  private BookDetailBackClickListener(BookDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BookDetailActivity activity) {
    return new BookDetailBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    BookDetailActivity.onBackClick(activity, view);
  }
}
