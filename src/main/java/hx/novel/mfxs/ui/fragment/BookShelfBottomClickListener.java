package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that passes every click to BookShelfFragment.handleBottomClick together with its
 * fragment.
 */
final class BookShelfBottomClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfBottomClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfBottomClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleBottomClick(fragment, view);
  }
}
