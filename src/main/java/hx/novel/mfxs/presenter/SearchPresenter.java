/*
 * Runs a book search by keyword and hands the matches to the view. search first saves the keyword
 * as a local history record, then requests the search URL with an encrypted seconds timestamp as
 * sign. A code-200 reply refills the shared bookResults list, and the Handler shows books (1), an
 * error (2) or no result (3).
 */
package hx.novel.mfxs.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.book.contract.SearchResultContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPresenter extends BasePresenter<SearchResultContract.View2> implements SearchResultContract.Presenter {
    private HttpClient httpClient;
    /**
     * One list is reused for every search and passed by reference to the view, so its contents
     * change whenever a later search succeeds.
     */
    private List<BookListBean> bookResults = new ArrayList<>();
    @Override
    public void search(final String word) {
        SearchRecordBean record = new SearchRecordBean();
        record.setSearchContent(word);
        record.setTime(System.currentTimeMillis());
        // The history record is written before the request, so it is kept even when the search
        // fails.
        BookDao.getInstance().insertRecord(record);
        String time = null;
        try {
            // If encryption throws, time stays null and string concatenation puts the literal
            // "null" into the sign parameter.
            time = AesUtils.encrypt("" + System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uri.encode escapes the keyword for the query string, so "a b" becomes "a%20b".
        String url = "http://reader.backend.example/Novel/booksearch"+"?word="+Uri.encode(word) +"&sign="+time;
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
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String plain = AesUtils.decrypt(result);
                    JSONObject resultObj = new JSONObject(plain);
                    thread.interrupt();
                    if(resultObj.optInt("code") == 200){
                        // Cleared only after a code-200 reply, so a failed or non-200 search
                        // leaves the previous results in place.
                        bookResults.clear();
                        JSONArray resultArr = resultObj.optJSONArray("data");
                        // If data is absent even though the code is 200, no message is posted and
                        // the view keeps its current state.
                        if(resultArr != null){
                            for(int i =0;i < resultArr.length();i++){
                                JSONObject jo = resultArr.getJSONObject(i);
                                BookListBean book = new BookListBean();
                                book.set_id(jo.optString("BookId"));
                                book.setTitle(jo.optString("Name"));
                                book.setAuthor(jo.optString("AuthorName"));
                                book.setDesc(jo.optString("Intro"));
                                book.setCover(jo.optString("BookPic"));
                                book.setSubCategoryName(jo.optString("SubCategoryName"));
                                bookResults.add(book);
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }else{
                        handler.sendEmptyMessage(3);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    thread.interrupt();
                    handler.sendEmptyMessage(2);
                }

            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        handler.removeCallbacksAndMessages(null);
    }


    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view!= null){
                if(msg.what ==1){
                    view.showBooks(bookResults);
                }
                if(msg.what ==2){
                    view.showError();
                }
                if(msg.what ==3){
                    view.showNoResult();
                }
            }
        }
    };
}
