/*
 * Gives the header-and-footer adapter a single row type; viewType is ignored, so every row gets a
 * new BookRecomHolder.
 */
package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.BookRecomBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.BookRecomHolder;

/**
 * The recommendation feed: picture, title and intro.
 */
public class BookRecomAdapter extends HeaderFooterAdapter<BookRecomBean> {
    @Override
    protected ItemBinder<BookRecomBean> createBinder(int viewType) {
        return new BookRecomHolder();
    }
}
