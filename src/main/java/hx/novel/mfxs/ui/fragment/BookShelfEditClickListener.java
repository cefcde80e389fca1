package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleEditClick for the fragment it was
 * created with.
 */
final class BookShelfEditClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfEditClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfEditClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleEditClick(fragment, view);
  }
}
