/*
 * Forwards a HeaderFooterAdapter item click, meaning the view and its adapter position, along with
 * the captured BookShelfFragment, to the static handleItemClick method, which decides what the
 * position refers to.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class BookShelfItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
  private final BookShelfFragment fragment;

  private BookShelfItemClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static HeaderFooterAdapter.OnItemClickListener create(BookShelfFragment fragment) {
    return new BookShelfItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    BookShelfFragment.handleItemClick(fragment, view, position);
  }
}
