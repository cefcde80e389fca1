/*
 * Drives the phone-binding flow in three requests: sending an SMS code, checking it, and binding
 * the phone. Each callback stores the reply's code and message in shared fields, builds errorText
 * from them, and then posts a message number to the Handler. The Handler maps 1 to code sent, 2 to
 * showing errorText, 3 to code checked and 4 to phone bound. The two SMS calls also start a
 * watcher thread that cancels client requests after about five seconds unless a reply interrupts
 * it first.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.AccountContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class PhoneBindPresenter extends BasePresenter<AccountContract.View2> implements AccountContract.Presenter{
    private HttpClient httpClient;
    /**
     * Written on the callback thread before message 2 is posted, then read by the Handler, so it
     * must be set before sendEmptyMessage(2). Example: code 500 with message "busy" gives
     * "500:busy".
     */
    private String errorText;
    private int resultCode;
    private String resultMessage;
    @Override
    public void sendSmsCode(Map<String, String> map) {
        // 超时后取消请求
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(4999);
                    httpClient.cancelAll();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        httpClient = HttpClient.getInstance();
        httpClient.enqueue("https://reader.backend.example/novel/sendsms", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 678 is a local code used only for network failures and unreadable replies; no
                // server reply sets it here.
                resultCode = 678;
                resultMessage = "获取失败，请检查网络是否畅通";
                errorText = resultCode + ":" + resultMessage;
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject resultObj = new JSONObject(AesUtils.decrypt(result));
                    resultCode = resultObj.optInt("code");
                    resultMessage = resultObj.optString("message");
                    // The watcher is interrupted before branching, so even an error reply stops
                    // the timeout cancel.
                    thread.interrupt();
                    if(resultCode == 200){
                        handler.sendEmptyMessage(1);
                    }else if(resultCode == 437){
                        resultMessage = "短信有效期3分钟，请过后获取";
                        errorText = resultCode + ":" +resultMessage;
                        handler.sendEmptyMessage(2);
                    }else{
                        errorText = resultCode + ":" + resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
    /**
     * Same timeout and error handling as sendSmsCode, but success is reported as message 3.
     */
    @Override
    public void checkSmsCode(Map<String,String> map) {
        // 超时后取消请求
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(4999);
                    httpClient.cancelAll();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        httpClient = HttpClient.getInstance();
        httpClient.enqueue("https://reader.backend.example/novel/checksms", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCode = 678;
                resultMessage = "获取失败，请检查网络是否畅通";
                errorText = resultCode + ":" + resultMessage;
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject resultObj = new JSONObject(AesUtils.decrypt(result));
                    resultCode = resultObj.optInt("code");
                    resultMessage = resultObj.optString("message");
                    thread.interrupt();
                    if(resultCode == 200){
                        // On success the server's userid is stored under "userid", not under the
                        // "ID" key that other presenters read.
                        AppPreferences.getInstance().putInt("userid",resultObj.optInt("userid"));
                        handler.sendEmptyMessage(3);
                    }else{
                        errorText = resultCode + ":" + resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * No watcher thread here, so the bind request is never cancelled by this presenter; success
     * stores userid like checkSmsCode and posts message 4.
     */
    @Override
    public void bindPhone(Map<String, String> map) {
        httpClient = HttpClient.getInstance();
        httpClient.enqueue("https://reader.backend.example/novel/bindphone", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCode = 678;
                resultMessage = "获取失败，请检查网络是否畅通";
                errorText = resultCode + ":" + resultMessage;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject resultObj = new JSONObject(AesUtils.decrypt(result));
                    resultCode = resultObj.optInt("code");
                    resultMessage = resultObj.optString("message");
                    if(resultCode == 200){
                        AppPreferences.getInstance().putInt("userid",resultObj.optInt("userid"));
                        handler.sendEmptyMessage(4);
                    }else{
                        errorText = resultCode + ":" + resultMessage;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        // Clears messages that are still queued, so a reply that arrives during teardown does not
        // call back into the view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each branch runs only while view is non-null; message 2 shows whatever errorText was last
     * written.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view != null){
                if(msg.what == 1){
                    view.onSmsCodeSent();
                }
                if(msg.what == 2){
                    view.showMessage(errorText);
                }
                if(msg.what == 3){
                    view.onSmsCodeChecked();
                }
                if(msg.what == 4){
                    view.onPhoneBound();
                }
            }
        }
    };
}
