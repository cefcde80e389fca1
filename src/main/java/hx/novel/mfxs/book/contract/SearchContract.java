package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Search by keyword with suggestions.
 */
public interface SearchContract {
    interface Presenter  extends MvpContract.Presenter<SearchContract.View2> {
        void search(String keyword);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showSuggestion(String keyword);
        void hideLoading();
        void hideLoading2();
    }
}
