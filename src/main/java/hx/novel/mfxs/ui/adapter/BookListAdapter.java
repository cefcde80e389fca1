package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.BookSortHolder;

/**
 * A list of books (themed lists, category lists, the detail's picks), an ad row among them.
 */
public class BookListAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new BookSortHolder();
    }
}
