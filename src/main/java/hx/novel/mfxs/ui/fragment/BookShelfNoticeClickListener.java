package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleNoticeClick for the fragment it was
 * created with.
 */
final class BookShelfNoticeClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfNoticeClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfNoticeClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleNoticeClick(fragment, view);
  }
}
