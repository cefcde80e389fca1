/*
 * Adapts a view click to BookShelfFragment by forwarding the clicked view, together with the
 * fragment captured at creation, to the static handleDeleteClick method.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

final class BookShelfDeleteClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfDeleteClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfDeleteClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleDeleteClick(fragment, view);
  }
}
