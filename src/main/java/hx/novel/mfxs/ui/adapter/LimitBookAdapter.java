package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.FreeNovelHItemHolder;

/**
 * The free page's limited-free grid: cover and title, three a row.
 */
public class LimitBookAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new FreeNovelHItemHolder();
    }
}
