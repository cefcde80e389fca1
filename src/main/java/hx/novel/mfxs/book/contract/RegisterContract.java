package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Registration, code-verified registration and password reset by phone.
 */
public interface RegisterContract {
    interface Presenter extends MvpContract.Presenter<RegisterContract.View> {
        void register(String phone, String password);

        void registerWithCode(String phone, String password, String code);

        void resetPassword(String phone, String password, String code);

        void registerWithParams(Map<String, String> params);
    }

    interface View extends MvpContract.ViewCallbacks {
        void showLoading();

        void onSuccess();

        void showMessage(String message);
    }
}
