/*
 * Sends and checks SMS verification codes. Both methods post the caller's map, decrypt and parse
 * the reply, and report through a Handler whose message numbers map to view calls: 1 code sent, 2
 * error text, 3 code checked. sendSmsCode also starts a watchdog thread that cancels all client
 * requests after about five seconds unless a reply or failure interrupts it first. Parse errors
 * are routed into onFailure, so the view gets the network-error text instead of silence. detach
 * clears pending messages.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.SmsCodeContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信
 */
public class SmsPresenter extends BasePresenter<SmsCodeContract.View2> implements SmsCodeContract.Presenter {

    private HttpClient api;

    /**
     * The callbacks write this before posting message 2, and the handler reads it on delivery.
     */
    private String errorMessage;
    private int code;
    private String message;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.onSmsCodeSent();
                }
                if (msg.what == 2) {
                    view.showMessage(errorMessage);
                }
                if (msg.what == 3) {
                    view.onSmsCodeChecked();
                }
            }
        }
    };

    @Override
    public void sendSmsCode(Map<String, String> map) {

        //无网络的时候，5秒后提示错误信息
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4999);
                    // Reads api when it wakes, by which time it has been set below; if the cancel
                    // makes the call fail, onFailure shows the 678 text.
                    api.cancelAll();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        api = HttpClient.getInstance();

        api.post("https://books.example/novel/sendsms", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 678 is a local code, not from the server; it is shown as "678:" plus the network
                // text.
                code = 678;
                message = "获取失败，请检查网络是否畅通";
                errorMessage = code + ":" + message;
                // Stops the watchdog so it cannot cancel later requests.
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                try {
                    String newBody = AesUtils.decrypt(responseText);
                    JSONObject result = new JSONObject(newBody);
                    code = result.optInt("code");
                    message = result.optString("message");
                    // Interrupts before branching, so any server reply, even an error code,
                    // disarms the watchdog; if decrypting or parsing throws first, the onFailure
                    // call in the catch interrupts it instead.
                    thread.interrupt();
                    if (code == 200) {
                        handler.sendEmptyMessage(1);
                    } else if (code == 437) {
                        message = "短信有效期3分钟，请过后获取";
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    } else {
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Turns a decrypt or JSON error into the same 678 message as a network
                    // failure.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void checkSmsCode(Map<String, String> map) {


        api = HttpClient.getInstance();

        api.post("https://books.example/novel/checksms", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                code = 678;
                message = "获取失败，请检查网络是否畅通";
                errorMessage = code + ":" + message;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                try {
                    String newBody = AesUtils.decrypt(responseText);
                    JSONObject result = new JSONObject(newBody);
                    code = result.optInt("code");
                    message = result.optString("message");

                    if (code == 200) {
                        // optInt stores 0 when the reply has no "userid".
                        AppPreferences.getInstance().putInt("userid", result.optInt("userid"));
                        handler.sendEmptyMessage(3);
                    } else {
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        // Drops queued messages so none reach the view after detach.
        handler.removeCallbacksAndMessages(null);
    }
}
