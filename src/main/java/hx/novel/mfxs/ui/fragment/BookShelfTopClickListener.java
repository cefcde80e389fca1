package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleTopClick for the fragment it was
 * created with.
 */
final class BookShelfTopClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfTopClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfTopClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleTopClick(fragment, view);
  }
}
