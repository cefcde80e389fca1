/*
 * Posts a book rating and comment for the stored user. postComment builds a JSON entity, encrypts
 * it and a seconds timestamp, and enqueues them as the entityjson and sign parameters. The
 * callback decrypts the reply and posts message 1 or 2 to a Handler, which is the only place the
 * view is called.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.CommentContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发表评论
 */

public class CommentPresenter extends BasePresenter<CommentContract.View2> implements CommentContract.Presenter {

    private AppPreferences prefs;
    @Override
    public void postComment(String bookId, int grade, String content) {
        prefs = AppPreferences.getInstance();
        HttpClient httpClient = HttpClient.getInstance();
        String userId = prefs.getInt("ID",0)+"";
        // Whole seconds since the epoch as text, for example 12345678 ms gives "12345"; after
        // encryption it is sent as sign.
        String time = "" + System.currentTimeMillis()/1000;
        String encryptedTime = time;
        // Both IDs must be decimal integers, so a non-numeric bookId throws NumberFormatException
        // before any request; a missing stored ID becomes 0.
        int id = Integer.parseInt(bookId);
        int userid = Integer.parseInt(userId);
        // Numbers are written bare and content goes through JSONObject.quote, so embedded quotes
        // are escaped: the content a"b is written as "a\"b".
        String params = "{\"userid\":"+userid+",\"bookid\":"+id+",\"pid\":"+0+",\"grade\":"+grade+",\"content\":"+JSONObject.quote(content)+"}";
        try {
            params = AesUtils.encrypt(params);
            // If encryption throws, any value not yet replaced is sent as plain text, because the
            // request is enqueued either way.
            encryptedTime = AesUtils.encrypt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,String> map = new HashMap<>();
        map.put("entityjson",params);
        map.put("sign",encryptedTime);
        httpClient.enqueue("http://reader.backend.example/novel/addbookcomments", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("1111","发表评论："+e);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that fails to decrypt or parse is only printed, so the view gets no
                // message in that case.
                String result = response.body().string();
                try {
                    JSONObject resultObj = new JSONObject(AesUtils.decrypt(result));
                    if(resultObj.optInt("code") == 200){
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
    /**
     * Message 1 reports success and 2 any failure; nothing reaches the view while it is null.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(view != null){
                if(msg.what ==1){
                    view.onCommentPosted();
                }
                if(msg.what ==2){
                    view.onShow();
                }
            }
        }
    };
}
