/*
 * Supplies the search page with hot keywords and the local search history. Hot words come from a
 * remote settings document, are decrypted and split into an array kept in a field, and reach the
 * view through the Handler as message 1; a network failure posts message 2. History reading and
 * clearing go straight to BookDao and call the view synchronously.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.book.contract.SearchHistoryContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class SearchHotPresenter extends BasePresenter<SearchHistoryContract.View2> implements SearchHistoryContract.Presenter {
    private HttpClient httpClient;
    /**
     * Replaced on every successful load; the Handler reads it when message 1 arrives.
     */
    private String[] hotKeywords;
    @Override
    public void loadHotWords() {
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
        httpClient.enqueue("http://config.partner.example/zsjh/settings/hx.novel.mfxs", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String hotResult =response.body().string();
                try {
                    String decodeHotStr = AesUtils.decrypt(hotResult);
                    JSONObject hotObj = new JSONObject(decodeHotStr);
                    // Takes one string field from the data object and trims only its ends.
                    // Splitting on the escaped pipe gives "a|b|c" → ["a","b","c"]; an empty string
                    // yields one empty element.
                    String wordStr = hotObj.optJSONObject("data").optString("搜索页热词").trim();
                    hotKeywords = wordStr.split("\\|");
                    thread.interrupt();
                    handler.sendEmptyMessage(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadHistory() {
        // Runs on the caller's thread and assumes view is attached, since it is used without a
        // null check.
        List<SearchRecordBean> records = BookDao.getInstance().getRecords();
        view.showHistory(records);
    }

    @Override
    public void clearHistory() {
        BookDao.getInstance().clearRecords();
        view.onHistoryCleared();
    }

    @Override
    public void detach() {
        super.detach();
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view != null){
                if(msg.what == 1){
                    view.showHotWords(hotKeywords);
                }
                if(msg.what == 2){
                    view.showError();
                }
            }
        }
    };
}
