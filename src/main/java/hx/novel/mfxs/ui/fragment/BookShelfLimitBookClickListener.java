package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that passes every click to BookShelfFragment.handleLimitBookClick together with
 * its fragment.
 */
final class BookShelfLimitBookClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfLimitBookClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfLimitBookClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleLimitBookClick(fragment, view);
  }
}
