/*
 * Adapts a view click to BookShelfFragment by forwarding the clicked view, together with the
 * fragment captured at creation, to the static handleCancelClick method.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

final class BookShelfCancelClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfCancelClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfCancelClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.handleCancelClick(fragment, view);
  }
}
