/*
 * Drives the phone login screen: sendSmsCode posts the caller's map to the SMS endpoint, and login
 * encrypts the phone number, code and device fields before posting them to the quick-login
 * endpoint. Each reply body is decrypted with AesUtils, parsed as JSON and branched on its "code"
 * value. The network callbacks never touch the view. Instead they store any error text in
 * errorMessage and post a numbered message to the handler, which calls the view on the thread that
 * created the presenter. A successful login saves the returned user fields in AppPreferences
 * before the view is told.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.LoginContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {

    /**
     * A callback sets this just before it posts message 2, and the handler reads it only when that
     * message is handled.
     */
    private String errorMessage;
    /**
     * Holds the last parsed reply code; together with message it only serves to build
     * errorMessage.
     */
    private int resultCode;
    private String message;
    private HttpClient api;
    private AppPreferences userPrefs;

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * the presenter; what 1 is login success, 2 is an error, 3 is SMS sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the view is gone, every message is skipped, so late replies are dropped.
            if (view != null) {
                if (msg.what == 1) {
                    view.onLoginSuccess();
                }
                if (msg.what == 2) {
                    view.showError(errorMessage);
                }

                if (msg.what == 3) {
                    view.onSmsCodeSent();
                }
            }
        }
    };

    /**
     * 请求短信接口
     *
     * @param map
     */
    @Override
    public void sendSmsCode(Map<String, String> map) {

        userPrefs = AppPreferences.getInstance();
        api = HttpClient.getInstance();

        api.post("https://books.example/novel/sendsms", map
                , new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        errorMessage = "获取验证码失败，请检查网络设置";
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole body as one string; a decryption or JSON error is only
                        // printed, and then no message reaches the view.
                        String responseText = response.body().string();
                        try {
                            String newBody = AesUtils.decrypt(responseText);
                            JSONObject result = new JSONObject(newBody);
                            resultCode = result.optInt("code");
                            message = result.optString("message");
                            if (resultCode == 200) {
                                handler.sendEmptyMessage(3);
                            } else if (resultCode == 437) {
                                message = "短信有效期3分钟，请过后获取";
                                errorMessage = resultCode + ":" + message;
                                handler.sendEmptyMessage(2);
                            } else {
                                // Any other code is shown as "code:message", e.g. 500 with "busy"
                                // gives "500:busy".
                                errorMessage = resultCode + ":" + message;
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * 请求登录
     *
     * @param phone
     * @param verifyCode
     */
    @Override
    public void login(String phone, String verifyCode) {

        userPrefs = AppPreferences.getInstance();

        // Unix seconds, e.g. 1234567 ms becomes 1234; it is sent encrypted as the sign value.
        long time = System.currentTimeMillis() / 1000;

        String pn = null;
        String code = null;
        String appver = null;
        String ostype = null;
        String packagename = null;
        String acid = null;
        String sign = null;
        String gender = null;
        // Each field is encrypted separately; if one call throws, that field and the later ones
        // stay null and still go into the map.
        try {
            pn = AesUtils.encrypt(phone);
            code = AesUtils.encrypt(verifyCode);
            sign = AesUtils.encrypt(time + "");
            // Falls back to 2 when no "UserSex" is stored.
            gender = AesUtils.encrypt(userPrefs.getInt("UserSex", 2) + "");
            appver = AesUtils.encrypt("1.0");
            ostype = AesUtils.encrypt("2");
            packagename = AesUtils.encrypt("hx.novel.mfxs");
            acid = AesUtils.encrypt(ApiUrls.ACID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        map.put("pn", pn);
        map.put("code", code);
        map.put("gender", gender);
        map.put("appver", appver);
        map.put("ostype", ostype);
        map.put("packagename", packagename);
        map.put("acid", acid);
        map.put("sign", sign);

        api = HttpClient.getInstance();
        api.post("https://books.example/novel/PhoneQuickLogin", map
                , new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        errorMessage = "登录请求失败，请检查网络设置";
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String responseText = response.body().string();
                        try {
                            String newBody = AesUtils.decrypt(responseText);
                            JSONObject result = new JSONObject(newBody);
                            resultCode = result.optInt("code");
                            message = result.optString("message");
                            if (resultCode == 200) {
                                // The "result" object must hold every key read below; a missing
                                // object or key throws, the catch prints it and the view hears
                                // nothing, though puts already done stay saved.
                                JSONObject resultObj = result.optJSONObject("result");
                                userPrefs.putBoolean("is_login", true);
                                userPrefs.putInt("LoginType", 1);
                                userPrefs.putInt("ID", resultObj.getInt("ID"));
                                userPrefs.putString("NickName", resultObj.getString("NickName"));
                                userPrefs.putInt("TotalCoin", resultObj.getInt("TotalCoin"));
                                userPrefs.putInt("BookCoin", resultObj.getInt("BookCoin"));
                                userPrefs.putString("UserTel", resultObj.getString("Tel"));
                                userPrefs.putInt("Uncompleted", resultObj.getInt("Uncompleted"));
                                userPrefs.putInt("IsNewUser", resultObj.getInt("IsNewUser"));
                                // Sent only after all preferences are written, so the view sees
                                // the stored user.
                                handler.sendEmptyMessage(1);
                            } else if (resultCode == 408) {
                                // 408 shows a fixed credentials message with no code prefix.
                                errorMessage = "用户名或密码错误";
                                handler.sendEmptyMessage(2);
                            } else {
                                errorMessage = resultCode + ":" + message;
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
