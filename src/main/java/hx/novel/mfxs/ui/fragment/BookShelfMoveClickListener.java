package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleMoveClick for the fragment it was
 * created with.
 */
final class BookShelfMoveClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfMoveClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfMoveClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleMoveClick(fragment, view);
  }
}
