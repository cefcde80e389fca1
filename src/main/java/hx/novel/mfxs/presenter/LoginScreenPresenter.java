/*
 * Logs a user in by phone code, WeChat or QQ, and requests SMS codes, posting form fields through
 * the shared HttpClient and decrypting each JSON reply with AesUtils on OkHttp's callback thread.
 * Replies become handler messages: 1 for success, 2 for an error whose text is left in
 * errorMessage, and 3 for a sent SMS code. The view is called only from handleMessage. A
 * successful login writes the account fields into AppPreferences before message 1 and, when the
 * server reports an empty shelf, records each locally collected book through BookDao. The WeChat
 * and QQ paths also start a timer thread that cancels the client's requests unless it is
 * interrupted first. detach removes queued messages.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.book.contract.LoginScreenContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description :登录页面控制类
 */

public class LoginScreenPresenter extends BasePresenter<LoginScreenContract.View2> implements LoginScreenContract.Presenter {
    private AppPreferences userPrefs;//用户信息缓存对象
    private HttpClient httpClient;//请求服务器工具
    private final String TAG = "LoginPresenter";//标记
    /**
     * Overwritten by each reply. Together with serverMessage it builds the error text.
     */
    private int resultCode;
    private String serverMessage;
    /**
     * Set just before each message 2 and read only when that message is delivered.
     */
    private String errorMessage;//请求错误异常信息

    /**
     * 服务器请求结果处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive while no view is attached are dropped.
            if (view != null) {
                if (msg.what == 1) {
                    view.onSuccess();
                }
                if (msg.what == 2) {
                    view.showMessage(errorMessage);
                }
                if (msg.what == 3) {
                    view.onSmsCodeSent();
                }
            }
        }
    };

    /**
     * Encrypts each field with AesUtils, posts the form, and on code 200 stores the account
     * locally. Other codes, and network failures, end in message 2 with a readable error text.
     */
    @Override
    public void loginByPhone(String phone, String code) {
        userPrefs = AppPreferences.getInstance();
        // Seconds, not milliseconds: integer division drops the rest, so 1,999 ms gives 1. This
        // value is sent, encrypted, as the sign field.
        long timeStamp = System.currentTimeMillis() / 1000;
        String sPn = null, sCode = null, sSign = null, userGender = null, sAppVer = null, sOsType = null;
        String sPkg = null, sAcid = null;
        // If one encrypt call throws, that value and every value after it stay null and are still
        // put into the map.
        try {
            sPn = AesUtils.encrypt(phone);
            sCode = AesUtils.encrypt(code);
            sSign = AesUtils.encrypt("" + timeStamp);
            // The stored UserSex is sent as gender; a user who never set it sends 2.
            userGender = AesUtils.encrypt("" + userPrefs.getInt("UserSex", 2));
            sAppVer = AesUtils.encrypt("1.0");
            sOsType = AesUtils.encrypt("2");
            sPkg = AesUtils.encrypt("hx.novel.mfxs");
            sAcid = AesUtils.encrypt(ApiUrls.ACID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pn", sPn);
        map.put("code", sCode);
        map.put("gender", userGender);
        map.put("appver", sAppVer);
        map.put("ostype", sOsType);
        map.put("packagename", sPkg);
        map.put("acid", sAcid);
        map.put("sign", sSign);
        httpClient = HttpClient.getInstance();
        httpClient.post("https://novelapi.example/novel/PhoneQuickLogin", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "登录请求失败，请检查网络设置";
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                JSONObject result = null;
                try {
                    // A decrypt error, a bad JSON reply or a missing user field is only printed;
                    // no message is sent, so the view gets no callback.
                    result = new JSONObject(AesUtils.decrypt(s));
                    resultCode = result.optInt("code");
                    serverMessage = result.optString("message");
                    if (resultCode == 200) {
                        JSONObject userInfo = result.optJSONObject("result");
                        // All account fields are written before message 1, so a view that reads
                        // preferences in onSuccess sees the new login.
                        userPrefs.putBoolean("is_login", true);
                        // LoginType records the route: 1 for phone, 2 for WeChat, 3 for QQ.
                        userPrefs.putInt("LoginType", 1);
                        userPrefs.putInt("ID", userInfo.getInt("ID"));
                        userPrefs.putString("NickName", userInfo.getString("NickName"));
                        userPrefs.putInt("TotalCoin", userInfo.getInt("TotalCoin"));
                        userPrefs.putInt("BookCoin", userInfo.getInt("BookCoin"));
                        userPrefs.putString("UserTel", userInfo.getString("Tel"));
                        userPrefs.putInt("Uncompleted", userInfo.getInt("Uncompleted"));
                        userPrefs.putInt("IsNewUser", userInfo.getInt("IsNewUser"));
                        // When the server shelf is empty, each locally collected book gets a
                        // SynchroRecordBean at chapter id 0 and index 0.
                        if (userInfo.getInt("BookShelvesCount") == 0) {//如果后台书架没书
                            List<CollBookBean> collBooks = BookDao.getInstance().getCollBooks();
                            if (collBooks != null && collBooks.size() > 0) {
                                for (int i = 0; i < collBooks.size(); i++) {
                                    String bookId = collBooks.get(i).get_id();
                                    SynchroRecordBean synchroRecord = new SynchroRecordBean();
                                    synchroRecord.setBookId(bookId);
                                    synchroRecord.setChapterId(0);
                                    synchroRecord.setChapterIndex(0);
                                    BookDao.getInstance().saveSynchroRecord(synchroRecord);
                                }
                            }
                        }
                        handler.sendEmptyMessage(1);
                    } else if (resultCode == 408) {
                        errorMessage = "用户名或密码错误";
                        handler.sendEmptyMessage(2);
                    } else {
                        // Any other code is shown as code and message; for example, code 500 with
                        // message "busy" gives "500:busy".
                        errorMessage = resultCode + ":" + serverMessage;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loginByWeChat(String openId, String nickName, String photoUrl) {
        userPrefs = AppPreferences.getInstance();
        long timeStamp = System.currentTimeMillis() / 1000;
        Map<String, String> map = null;
        Thread thread = null;
        String sNn = null, sOid = null, userSex = null, sSign = null, sHurl = null;
        try {
            sNn = AesUtils.encrypt(nickName);
            sOid = AesUtils.encrypt(openId);
            sHurl = AesUtils.encrypt(photoUrl);
            sSign = AesUtils.encrypt("" + timeStamp);
            userSex = AesUtils.encrypt("" + userPrefs.getInt("UserSex", 2));
            String sPkg = AesUtils.encrypt("zsjh.selfmarketing.novels");
            map = new HashMap<>();
            map.put("name", sNn);
            map.put("oid", sOid);
            map.put("hurl", sHurl);
            map.put("packageId", sPkg);
            map.put("sign", sSign);
            map.put("apptype", AesUtils.encrypt("1"));
            map.put("gender", userSex);
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 1000 * 4 + 999 = 5999 ms. An interrupt during this sleep jumps to the
                        // catch, so cancelAll is skipped.
                        Thread.sleep(1000 * 4 + 999);
                        httpClient.cancelAll();//取消所有请求
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A final copy is needed so the anonymous callback can capture the thread.
            final Thread timeoutThread = thread;
            thread.start();
            // The timer thread reads this field only after its sleep, when it calls cancelAll.
            httpClient = HttpClient.getInstance();
            httpClient.post("http://userapi.example/Novel/WeChatLogin", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage = "登录请求失败，请检查网络设置";
                    // Interrupting stops the timer, so a failure already reported is not followed
                    // by a cancel.
                    timeoutThread.interrupt();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String s = response.body().string();
                    JSONObject result = null;
                    try {
                        result = new JSONObject(AesUtils.decrypt(s));
                        resultCode = result.optInt("code");
                        serverMessage = result.optString("message");
                        // The interrupt comes after decryption and parsing, so if those throw, the
                        // timer still runs on to cancelAll.
                        timeoutThread.interrupt();
                        if (resultCode == 200) {
                            // The WeChat and QQ replies carry the user under data, while the phone
                            // reply uses result.
                            JSONObject userInfo = result.optJSONObject("data");
                            userPrefs.putBoolean("is_login", true);
                            userPrefs.putInt("LoginType", 2);
                            userPrefs.putInt("ID", userInfo.getInt("ID"));
                            userPrefs.putString("NickName", userInfo.getString("NickName"));
                            userPrefs.putInt("TotalCoin", userInfo.getInt("TotalCoin"));
                            userPrefs.putString("HeadPic", userInfo.getString("WeHeadPicUrl"));
                            userPrefs.putInt("BookCoin", userInfo.getInt("BookCoin"));
                            // optString stores an empty string when Tel is absent, whereas a
                            // getString call would throw and skip the rest.
                            userPrefs.putString("UserTel", userInfo.optString("Tel"));
                            userPrefs.putInt("Uncompleted", userInfo.getInt("Uncompleted"));
                            //判断后台是否存有书架数据
                            if (userInfo.getInt("BookShelvesCount") == 0) {
                                List<CollBookBean> collBooks = BookDao.getInstance().getCollBooks();
                                if (collBooks != null && collBooks.size() > 0) {
                                    for (int i = 0; i < collBooks.size(); i++) {
                                        String bookId = collBooks.get(i).get_id();
                                        SynchroRecordBean synchroRecord = new SynchroRecordBean();
                                        synchroRecord.setBookId(bookId);
                                        synchroRecord.setChapterId(0);
                                        synchroRecord.setChapterIndex(0);
                                        BookDao.getInstance().saveSynchroRecord(synchroRecord);
                                    }
                                }
                            } else {
                                BookDao.getInstance().syncCollBooks();
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            errorMessage = resultCode + ":" + serverMessage;
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginByQQ(String openId, String nickName, String photoUrl) {
        userPrefs = AppPreferences.getInstance();
        long timeStamp = System.currentTimeMillis() / 1000;
        Map<String, String> map = null;
        Thread thread = null;
        String sNn = null, sOid = null, userSex = null, sSign = null, sHurl = null;
        try {
            sNn = AesUtils.encrypt(nickName);
            sOid = AesUtils.encrypt(openId);
            sHurl = AesUtils.encrypt(photoUrl);
            sSign = AesUtils.encrypt("" + timeStamp);
            userSex = AesUtils.encrypt("" + userPrefs.getInt("UserSex", 2));
            String sPkg = AesUtils.encrypt("zsjh.selfmarketing.novels");
            map = new HashMap<>();
            map.put("name", sNn);
            map.put("oid", sOid);
            map.put("hurl", sHurl);
            map.put("packageId", sPkg);
            map.put("sign", sSign);
            map.put("apptype", AesUtils.encrypt("2"));
            map.put("gender", userSex);
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000 * 4 + 999);
                        httpClient.cancelAll();//取消所有请求
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            final Thread timeoutThread = thread;
            thread.start();
            httpClient = HttpClient.getInstance();
            httpClient.post("http://userapi.example/Novel/WeChatLogin", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage = "登录请求失败，请检查网络设置";
                    timeoutThread.interrupt();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String s = response.body().string();
                    JSONObject result = null;
                    try {
                        result = new JSONObject(AesUtils.decrypt(s));
                        resultCode = result.optInt("code");
                        serverMessage = result.optString("message");
                        timeoutThread.interrupt();
                        if (resultCode == 200) {
                            JSONObject userInfo = result.optJSONObject("data");
                            // Logs the whole user object at error level under the LoginPresenter
                            // tag.
                            Log.e(TAG, userInfo.toString());
                            userPrefs.putBoolean("is_login", true);
                            userPrefs.putInt("LoginType", 3);
                            userPrefs.putInt("ID", userInfo.getInt("ID"));
                            userPrefs.putString("NickName", userInfo.getString("NickName"));
                            userPrefs.putInt("TotalCoin", userInfo.getInt("TotalCoin"));
                            userPrefs.putString("HeadPic", userInfo.getString("QQHeadPicUrl"));
                            userPrefs.putInt("BookCoin", userInfo.getInt("BookCoin"));
                            userPrefs.putString("UserTel", userInfo.optString("Tel"));
                            userPrefs.putInt("Uncompleted", userInfo.getInt("Uncompleted"));
                            // Same shelf rule as the other logins: a zero count writes local sync
                            // records, and any other count calls syncCollBooks.
                            if (userInfo.getInt("BookShelvesCount") == 0) {
                                List<CollBookBean> collBooks = BookDao.getInstance().getCollBooks();
                                if (collBooks != null && collBooks.size() > 0) {
                                    for (int i = 0; i < collBooks.size(); i++) {
                                        String bookId = collBooks.get(i).get_id();
                                        SynchroRecordBean synchroRecord = new SynchroRecordBean();
                                        synchroRecord.setBookId(bookId);
                                        synchroRecord.setChapterId(0);
                                        synchroRecord.setChapterIndex(0);
                                        BookDao.getInstance().saveSynchroRecord(synchroRecord);
                                    }
                                }
                            } else {
                                BookDao.getInstance().syncCollBooks();
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            errorMessage = resultCode + ":" + serverMessage;
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendSmsCode(Map<String, String> params) {
        userPrefs = AppPreferences.getInstance();
        httpClient = HttpClient.getInstance();
        httpClient.post("https://novelapi.example/novel/sendsms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "获取验证码失败，请检查网络设置";
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                JSONObject result = null;
                try {
                    result = new JSONObject(AesUtils.decrypt(s));
                    resultCode = result.optInt("code");
                    serverMessage = result.optString("message");
                    if (resultCode == 200) {
                        handler.sendEmptyMessage(3);
                    } else if (resultCode == 437) {
                        serverMessage = "短信有效期3分钟，请过后获取";
                        errorMessage = resultCode + ":" + serverMessage;
                        handler.sendEmptyMessage(2);
                    } else {
                        errorMessage = resultCode + ":" + serverMessage;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or decrypt error is routed through onFailure, so the view always
                    // gets message 2 with the network error text, unlike the login methods, which
                    // only print the error.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * @Description:释放资源
     */
    @Override
    public void detach() {
        super.detach();
        // Runs after super.detach and removes every queued message and callback, so no result is
        // delivered once the presenter is released.
        handler.removeCallbacksAndMessages(null);
    }
}
