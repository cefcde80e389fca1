package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.RecomTodayHolder;

/**
 * The store's today's picks: cover, title and how many recommend it.
 */
public class BookRecommendAdapter extends HeaderFooterAdapter<BookListBean> {
    @Override
    protected ItemBinder<BookListBean> createBinder(int viewType) {
        return new RecomTodayHolder();
    }
}
