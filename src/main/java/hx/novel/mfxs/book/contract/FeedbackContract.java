package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Feedback submission with loading state.
 */
public interface FeedbackContract {
    interface Presenter extends MvpContract.Presenter<FeedbackContract.View> {
        void submitFeedback();
    }

    interface View extends MvpContract.ViewCallbacks {
        void showLoading();
        void hideLoading();
    }
}
