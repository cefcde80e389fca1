package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Paged book list for a category and sub-category.
 */
public interface BookListContract {
    interface Presenter extends MvpContract.Presenter<BookListContract.View2> {
        /**
         * Paging is driven by pageIndex and pageSize.
         */
        void loadBookList(int categoryId, int subCategoryId, int pageIndex, int pageSize);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showBookList(List<BookListBean> bookList);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
