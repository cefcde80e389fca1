package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.VerticalBookHolder;

/**
 * The free book list and the search results: cover, title, intro, author and category.
 */
public class FreeBookAdapter2 extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new VerticalBookHolder();
    }
}
