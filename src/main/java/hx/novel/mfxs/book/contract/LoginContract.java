package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Login by name and password, or by a raw parameter map.
 */
public interface LoginContract {
    interface Presenter extends MvpContract.Presenter<LoginContract.View2> {
        void login(String name, String password);

        void loginWithParams(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void complete();

        void showLoading();

        void onLoginSuccess();

        void showError(String msg);
    }
}
