package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Account actions, each taking a raw parameter map.
 */
public interface AccountContract {
    interface Presenter extends MvpContract.Presenter<AccountContract.View2> {
        void register(Map<String, String> params);
        void login(Map<String, String> params);
        void resetPassword(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showLoading();
        void hideLoading();
        void showMessage(String message);
        void complete();
    }
}
