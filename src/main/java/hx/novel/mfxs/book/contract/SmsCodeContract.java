package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Sends a phone an SMS code and checks the code entered.
 */
public interface SmsCodeContract {
    interface Presenter extends MvpContract.Presenter<SmsCodeContract.View2> {
        void checkSmsCode(Map<String, String> params);
        void sendSmsCode(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showMessage(String message);
        void onSmsCodeSent();
        void onShow();
        void onSmsCodeChecked();
    }
}
