package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Contract used by FemaleStorePresenter.
 */
public interface RecommendContract {
    interface Presenter extends MvpContract.Presenter<RecommendContract.View2> {
        void loadRecommend();
    }

    interface View2 extends MvpContract.ViewCallbacks {
        /**
         * Argument order must match the call in FemaleStorePresenter; all six are BookListBean
         * lists, so a swap still compiles.
         */
        void showRecommend(List<BookListBean> focusBooks, List<BookListBean> recommendBooks, List<BookListBean> rankBooks, List<BookListBean> freeBooks, List<BookListBean> categoryBooks, List<BookListBean> otherCategoryBooks);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
