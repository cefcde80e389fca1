package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleLastReadClick for the fragment it was
 * created with.
 */
final class BookShelfLastReadClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfLastReadClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfLastReadClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleLastReadClick(fragment, view);
  }
}
