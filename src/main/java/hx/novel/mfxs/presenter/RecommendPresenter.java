/*
 * Loads pages of recommended books, gives each one a random recommend count, drops books already
 * collected, and shows the combined list. Parsing happens in the OkHttp callback. Page 1 empties
 * both the book list and the id list first, and later pages add only ids not seen before. A
 * Handler calls showRecommendList on success or onShow on network failure.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.RecommendListContract;
import hx.novel.mfxs.model.bean.BookRecomBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendPresenter extends BasePresenter<RecommendListContract.View2> implements RecommendListContract.Presenter {
    /**
     * recommendIds mirrors recommendBooks and is cleared with it, so duplicate filtering spans
     * every page since the last load of page 1.
     */
    private List<BookRecomBean> recommendBooks = new ArrayList<>();
    private HttpClient httpClient;
    private List<String> recommendIds = new ArrayList<>();

    @Override
    public void loadRecommendList(int sex, final int page) {
        httpClient = HttpClient.getInstance();
        String apiUrl = ApiUrls.recommendUrl(sex, page);
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 2 is sent only for a network failure. Parse errors are logged and send
                // nothing.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    String temp=AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    if (page == 1) {
                        recommendBooks.clear();
                        recommendIds.clear();
                    }
                    JSONArray books = jsonObject.optJSONArray("result");
                    // A reply without a result array throws on books.length() and is caught, so no
                    // message is sent.
                    for (int i = 0; i < books.length(); i++) {
                        JSONObject booksJSONObject = books.getJSONObject(i);
                        BookRecomBean bookRecomBean = new BookRecomBean();
                        bookRecomBean.setBookId(booksJSONObject.optString("BookId"));
                        bookRecomBean.setName(booksJSONObject.optString("Name"));
                        bookRecomBean.setIntro(booksJSONObject.optString("Intro"));
                        bookRecomBean.setBookPicUrl(booksJSONObject.optString("BookPicUrl"));
                        bookRecomBean.setSelectionTitle(booksJSONObject.optString("SelectionTitle"));
                        bookRecomBean.setSelectionPictureUrl(booksJSONObject.optString("SelectionPictureUrl"));
                        Random random = new Random();
                        int randomValue = random.nextInt(1200);
                        // nextInt(1200) gives 0 to 1199, and % 601 folds that to 0 to 600, so rnum
                        // lies in 600..1200. For example, 900 gives 299 and then 899, while 450
                        // gives 450 and then 1050. A new number is drawn on every load.
                        int rnum = 600 + (randomValue % 601);
                        bookRecomBean.setRecomendNUmber(rnum);
                        // contains scans recommendIds linearly. A book repeated within a page or
                        // on a later page keeps its first entry and its first random count.
                        if (!recommendIds.contains(bookRecomBean.getBookId())) {
                            recommendBooks.add(bookRecomBean);
                            recommendIds.add(bookRecomBean.getBookId());
                        }
                    }
                    // Code 1 is sent even when every book on the page was a duplicate, so the view
                    // then receives an unchanged list.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Queued results are dropped when no view is attached.
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showRecommendList(recommendBooks);
            }
            if (msg.what == 2) {
                view.onShow();
            }
        }
    };
}
