/*
 * Although it implements the ordinary item-click interface, this listener routes the view and
 * position, with the captured BookShelfFragment, to handleItemLongClick, so it only acts as a long
 * click where it is registered.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class BookShelfItemLongClickListener implements HeaderFooterAdapter.OnItemClickListener {
  private final BookShelfFragment fragment;

  private BookShelfItemLongClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static HeaderFooterAdapter.OnItemClickListener create(BookShelfFragment fragment) {
    return new BookShelfItemLongClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    BookShelfFragment.handleItemLongClick(fragment, view, position);
  }
}
