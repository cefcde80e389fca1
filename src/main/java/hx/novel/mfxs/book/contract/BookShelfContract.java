package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * The shelf: its books, deleting them, the daily sign-in and the sync with the server.
 */
public interface BookShelfContract {
    interface Presenter extends MvpContract.Presenter<BookShelfContract.View> {
        void loadShelf();
        void signIn();
        void deleteBooks(List<String> bookIds);
        void loadGroupShelf(int userId);
        void syncShelf();
    }

    interface View extends MvpContract.ViewCallbacks {
        void showShelf(List<CollBookBean> books);
        /**
         * signInStatus 1 when the user signed in today; one limited-time free book.
         */
        void showSignInAndFreeBook(int signInStatus, BookDetailBean freeBook);
        /**
         * The reward of the sign-in just made.
         */
        void showSignInReward(int rewardStatus, int keepDays, int rewardDays, int rewardCoupon);
        void onShelfSynced();
        void onShelfSyncFailed();
        void onDeleteDone();
        void showError();
    }
}
