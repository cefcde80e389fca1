package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to BookShelfFragment.handleSettingClick for the fragment it was
 * created with.
 */
final class BookShelfSettingClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfSettingClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfSettingClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleSettingClick(fragment, view);
  }
}
