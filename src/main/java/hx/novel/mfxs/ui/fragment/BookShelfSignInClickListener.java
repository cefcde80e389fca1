package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleSignInClick for the fragment it was
 * created with.
 */
final class BookShelfSignInClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfSignInClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfSignInClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleSignInClick(fragment, view);
  }
}
