package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * The login screen: an SMS code to the phone, then login by phone and code, or by WeChat or QQ.
 */
public interface LoginScreenContract {
    interface Presenter extends MvpContract.Presenter<LoginScreenContract.View2> {
        void loginByPhone(String phone, String code);

        void loginByWeChat(String openId, String nickName, String photoUrl);

        void loginByQQ(String openId, String nickName, String photoUrl);

        void sendSmsCode(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void onSmsCodeSent();

        void onSuccess();

        void showMessage(String message);

        void onRequestStart();

        void onRequestEnd();
    }
}
