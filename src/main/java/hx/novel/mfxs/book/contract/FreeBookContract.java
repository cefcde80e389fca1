package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * The free books of one sex: the limited-time free ones with their countdown, then pages of free
 * books.
 */
public interface FreeBookContract {
    interface Presenter extends MvpContract.Presenter<FreeBookContract.View2> {
        void loadFreeBookPage(int sex, int page);
        void loadFreeBooks(int sex);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        /**
         * The seconds the limited-time free books have left, the first of them, the others, and the
         * free books.
         */
        void showFreeBooks(int limitedFreeExpire, BookListBean limitedFreeHead, List<BookListBean> limitedFreeBooks, List<BookListBean> freeBooks);
        void showMoreFreeBooks(List<BookListBean> freeBooks);
        void complete();
        void showError();
    }

}
