package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.VerticalBookHolder;

/**
 * A list of books, each with cover, title, intro, author and sub-category (free books, search
 * results).
 */
public class VerticalBookAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new VerticalBookHolder();
    }
}
