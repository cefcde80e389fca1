/*
 * Declares a home page presenter with one loadHome call and a view that receives six BookListBean
 * lists at once, plus onShow and onHide.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface HomeContract {
    interface Presenter extends MvpContract.Presenter<HomeContract.View2> {
        void loadHome();
    }

    interface View2 extends MvpContract.ViewCallbacks {
        /**
         * All six parameters share one type, so callers must keep this exact order because a
         * swapped argument still compiles.
         */
        void showHome(List<BookListBean> focusBooks, List<BookListBean> recommendBooks,
                      List<BookListBean> rankBooks, List<BookListBean> freeBooks,
                      List<BookListBean> categoryBooks, List<BookListBean> otherCategoryBooks);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
