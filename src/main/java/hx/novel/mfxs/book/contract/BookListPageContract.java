/*
 * Declares a paged load of books chosen by sex, sub-category id and sort order, and a view that
 * receives each page together with a total count.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface BookListPageContract {
    interface Presenter extends MvpContract.Presenter<BookListPageContract.View> {
        void loadPage(int sex, int subCategoryId, int sort, int page);
    }

    interface View extends MvpContract.ViewCallbacks {
        void showPage(List<BookListBean> list, int total);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
