/*
 * Declares a single search call taking the word. The view has separate callbacks for matching
 * books, no result, an error and hiding the loading state.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * The books found for a search word.
 */
public interface SearchResultContract {
    interface Presenter extends MvpContract.Presenter<SearchResultContract.View2> {
        void search(String word);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showNoResult();
        void showBooks(List<BookListBean> list);
        void showError();
        void hideLoading();
    }
}
