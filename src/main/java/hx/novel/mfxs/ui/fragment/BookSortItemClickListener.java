/*
 * Forwards a HeaderFooterAdapter item click, meaning the view and its adapter position, along with
 * the captured BookSortFragment, to the static handleItemClick method, which interprets the
 * position.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class BookSortItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
  private final BookSortFragment fragment;

  private BookSortItemClickListener(BookSortFragment fragment) {
    this.fragment = fragment;
  }

  public static HeaderFooterAdapter.OnItemClickListener create(BookSortFragment fragment) {
    return new BookSortItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    BookSortFragment.handleItemClick(fragment, view, position);
  }
}
