package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleActionClick for the fragment it was
 * created with.
 */
final class BookShelfActionClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfActionClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfActionClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleActionClick(fragment, view);
  }
}
