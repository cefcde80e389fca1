package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Registering or binding a phone by SMS code, each request taking a raw parameter map.
 */
public interface AccountContract {
    interface Presenter extends MvpContract.Presenter<AccountContract.View2> {
        void sendSmsCode(Map<String, String> params);
        void checkSmsCode(Map<String, String> params);
        void bindPhone(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void onSmsCodeSent();
        void onPhoneBound();
        void showMessage(String message);
        void onSmsCodeChecked();
    }
}
