package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.BookListItemHolder;

/**
 * The store's limited-free grid: cover, title and the struck-out price.
 */
public class FreeBookAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new BookListItemHolder();
    }
}
