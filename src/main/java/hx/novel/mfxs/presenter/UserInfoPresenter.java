/*
 * Fetches the user's profile and stores the coin totals, the count of uncompleted tasks and the
 * avatar URL in AppPreferences. The view is then told only that loading succeeded (1) or failed
 * (2). No data travels in the message, so these values reach the view only through the stored
 * preferences.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.UserInfoContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取个人资料，未完成任务数
 */

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    private final String tag = "UserPresenter";
    private int pendingTaskCount;

    private HttpClient httpClient;
    private AppPreferences prefs;

    @Override
    public void loadUserInfo() {
        httpClient = HttpClient.getInstance();
        prefs = AppPreferences.getInstance();
        String uid = null;
        String sign = null;
        try {
            long time = System.currentTimeMillis()/1000;
            // If encryption throws, uid or sign stays null and is still put into the request map.
            uid = AesUtils.encrypt(prefs.getInt("ID",0)+"");
            sign = AesUtils.encrypt(time+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("sign",sign);
        httpClient.enqueue("http://reader.backend.example/Novel/UserInfo", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject obj = new JSONObject(AesUtils.decrypt(result));
                    // A missing field makes getInt or getString throw partway through, which can
                    // leave some preferences updated. In that case no message is posted.
                    if(obj.optInt("code") == 200){
                        JSONObject dataObj = obj.optJSONObject("data");
                        prefs.putInt("TotalCoin",dataObj.getInt("TotalCoin"));
                        prefs.putInt("BookCoin",dataObj.getInt("BookCoin"));
                        // The number of uncompleted tasks is saved here for other screens to read
                        // from preferences.
                        prefs.putInt("Uncompleted",dataObj.getInt("Uncompleted"));
                        prefs.putString("HeadPic",dataObj.getString("HeadPicUrl"));
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        // Removes queued messages so a late reply cannot call the view after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view != null){
                if(msg.what == 1){
                    view.onUserInfoLoaded();
                }
                if(msg.what == 2){
                    view.onUserInfoFailed();
                }
            }
        }
    };
}
