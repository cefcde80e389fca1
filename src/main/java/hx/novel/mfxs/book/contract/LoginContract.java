package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * The guide's login: an SMS code to the phone, then login by phone and code.
 */
public interface LoginContract {
    interface Presenter extends MvpContract.Presenter<LoginContract.View2> {
        void login(String phone, String code);

        void sendSmsCode(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void complete();

        void onSmsCodeSent();

        void onLoginSuccess();

        void showError(String msg);
    }
}
