/*
 * Declares loading and clearing search history and loading hot words. The view gets records as
 * SearchRecordBean items, hot words as a plain string array, an acknowledgement after clearing,
 * and an error callback.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface SearchHistoryContract {
    interface Presenter extends MvpContract.Presenter<SearchHistoryContract.View2> {
        void loadHistory();
        void loadHotWords();
        void clearHistory();
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showHistory(List<SearchRecordBean> records);
        void showHotWords(String[] hotWords);
        void onHistoryCleared();
        void showError();
    }
}
