package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Pays for one chapter of a book with the given pay type.
 */
public interface PayContract {
    interface Presenter extends MvpContract.Presenter<PayContract.View2> {
        void purchase(String bookId, int chapterNo, String payType);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showPaySuccess();
        void onShow();
        void onHide();
    }
}
