/*
 * Plugs one binder into BaseListAdapter: every row, whatever its view type, is made by a new
 * BookmarkHolder.
 */
package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.TxtBookmarkBean;
import hx.novel.mfxs.ui.base.BaseListAdapter;
import hx.novel.mfxs.ui.holder.BookmarkHolder;

/**
 * The book's bookmarks in the reader's drawer.
 */
public class BookmarkAdapter extends BaseListAdapter<TxtBookmarkBean> {

    @Override
    protected ItemBinder<TxtBookmarkBean> createBinder(int itemViewType) {
        return new BookmarkHolder();
    }
}
