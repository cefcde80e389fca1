package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Registration, code-verified registration and password reset by phone.
 */
public interface RegisterContract {
    interface Presenter extends MvpContract.Presenter<RegisterContract.View2> {
        void register(String phone, String password);

        void registerWithCode(String phone, String password, String code);

        void resetPassword(String phone, String password, String code);

        void registerWithParams(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showLoading();

        void onSuccess();

        void showMessage(String message);

        void onRequestStart();

        void onRequestEnd();
    }
}
