package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that hands every click to BookShelfFragment.handleReloadClick along with its
 * fragment.
 */
final class BookShelfReloadClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfReloadClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfReloadClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleReloadClick(fragment, view);
  }
}
