package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Paged book list of one sex, list and period.
 */
public interface BookListContract {
    interface Presenter extends MvpContract.Presenter<BookListContract.View2> {
        /**
         * As ApiUrls.bookListUrl takes them; page 1 loads the list anew.
         */
        void loadBookList(int sex, int list, int period, int page);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showBookList(List<BookListBean> bookList);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
