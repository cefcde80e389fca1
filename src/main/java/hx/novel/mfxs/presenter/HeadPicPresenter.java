/*
 * Uploads the user's head picture as a multipart form and reports the outcome to the attached view
 * through a handler bound to the thread that created the presenter. uploadHeadPic AES-encrypts the
 * stored user id and a seconds timestamp, then posts asynchronously. The OkHttp callback decrypts
 * the reply and sends what 1 for success or what 2 for failure, passing the failure text through
 * the shared message field.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.HeadPicContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class HeadPicPresenter extends BasePresenter<HeadPicContract.View2> implements HeadPicContract.Presenter {
    /**
     * Set on the OkHttp callback thread just before what 2 is sent, then read by handleMessage as
     * the error text.
     */
    private String message;
    private AppPreferences userPrefs;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may be detached before the response arrives, so messages are dropped when
            // it is null.
            if (view != null) {
                if (msg.what == 1) {
                    //加载成功隐藏圆圈,更新界面
                    view.onHeadPicUploaded();
                }
                if (msg.what == 2) {
                    view.showUploadError(message);
                }
            }
        }
    };
    @Override
    public void uploadHeadPic(String path) {
        userPrefs= AppPreferences.getInstance();
        try {
            File fileToUpload = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), fileToUpload);
            // Falls back to 0 when no ID is stored; concatenating with "" turns the int into text,
            // so 42 becomes "42".
            String userId = "" + userPrefs.getInt("ID", 0);//用户id
            // Dividing by 1000 gives seconds, so 5000 ms becomes "5".
            String timeStamp = "" + (System.currentTimeMillis() / 1000);//时间戳
            userId = AesUtils.encrypt(userId);
            // The encrypted timestamp is sent as the sign field.
            String sign = AesUtils.encrypt(timeStamp);
            MultipartBody multiplePartBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "head_image", body)
                    .addFormDataPart("userid", userId).addFormDataPart("sign", sign).build();

            Request request = new Request.Builder().url("http://novelapi.example/Novel/UploadHeadPic").post(multiplePartBody).build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    message = "网络请求失败，请稍后再试" + e.toString();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The reply body arrives encrypted and is decrypted before JSON parsing.
                    String s = response.body().string();
                    JSONObject result = null;
                    try {
                        s = AesUtils.decrypt(s);
                        result = new JSONObject(s);
                        // optInt yields 0 when code is absent, so such a reply goes to the failure
                        // branch.
                        if (result.optInt("code") == 200) {
                            handler.sendEmptyMessage(1);
                        } else {
                            message = result.getString("message");
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        // When decryption or parsing throws, the exception is only printed and the
                        // view gets no callback.
                        e.printStackTrace();

                    }
                }
            });
        } catch (Exception e) {
            // If an exception is thrown while the request is being built, it is printed and
            // nothing is sent.
            e.printStackTrace();
        }
    }
}
