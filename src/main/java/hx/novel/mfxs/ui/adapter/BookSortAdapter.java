package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.SortBookHolder;

/**
 * The store's category grid: cover, title and author.
 */
public class BookSortAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new SortBookHolder();
    }
}
