package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that hands every click to BookShelfFragment.handleOnClick along with its
 * fragment.
 */
final class BookShelfOnClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfOnClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfOnClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleOnClick(fragment, view);
  }
}
