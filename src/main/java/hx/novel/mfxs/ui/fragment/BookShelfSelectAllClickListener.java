/*
 * Adapts a view click to BookShelfFragment by forwarding the clicked view, together with the
 * fragment captured at creation, to the static handleSelectAllClick method.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

final class BookShelfSelectAllClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfSelectAllClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfSelectAllClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleSelectAllClick(fragment, view);
  }
}
