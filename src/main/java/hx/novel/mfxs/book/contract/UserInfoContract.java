package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Loads the logged-in user's info into the preferences.
 */
public interface UserInfoContract {
    interface Presenter extends MvpContract.Presenter<UserInfoContract.View> {
        void loadUserInfo();
    }

    interface View extends MvpContract.ViewCallbacks {
        void onUserInfoLoaded();
        void onUserInfoFailed();
    }
}
