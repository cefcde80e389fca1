/*
 * Loads the free-book screen: one request fills the limited-time list, its featured first book,
 * the expiry value and the first page of free books, and a second request appends further pages.
 * Both requests are decrypted with AesUtils and parsed on OkHttp's callback thread. Results reach
 * the view only through the handler, which reads the shared fields when the message is delivered.
 * freeBooks is shared by both loads: loadFreeBooks clears it and loadFreeBookPage adds to it.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.FreeBookContract;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书单
 */
public class FreeBookPresenter extends BasePresenter<FreeBookContract.View2> implements FreeBookContract.Presenter {

    private HttpClient api;

    /**
     * Copied as-is from the response's limitedFreeExpire and passed unchanged to showFreeBooks.
     */
    private int limitedFreeExpire;
    private List<BookListBean> limitTimeFreeBooks = new ArrayList<>();
    /**
     * The first entry of limitTimeFreeBookList; the remaining entries go to limitTimeFreeBooks.
     */
    private BookListBean limitTimeFreeBook;
    /**
     * Each page load appends here, so message 2 gives the view the whole accumulated list, not
     * just the newest page.
     */
    private List<BookListBean> freeBooks = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * view is called there rather than on OkHttp's thread. Message 1 is the first load, 2 a
     * further page, 3 completion and 4 a request failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the view has detached is dropped.
            if (view != null) {
                if (msg.what == 1) {
                    view.showFreeBooks(limitedFreeExpire, limitTimeFreeBook, limitTimeFreeBooks, freeBooks);
                }
                if (msg.what == 2) {
                    view.showMoreFreeBooks(freeBooks);
                }
                if (msg.what == 3) {
                    view.complete();
                }
                if (msg.what == 4) {
                    view.showError();
                }
            }
        }
    };

    /**
     * 加载限时免费和免费书籍列表
     * 及限时免费的超时时间
     */
    @Override
    public void loadFreeBooks(int sex) {

        api = HttpClient.getInstance();

        String url = ApiUrls.limitFreeUrl(sex);

        api.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a failed request reports an error. A decrypt or parse failure in onResponse
                // is printed, and no message is sent.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseText = response.body().string();

                try {
                    String newBody = AesUtils.decrypt(responseText);
                    JSONObject result = new JSONObject(newBody);
                    JSONObject booklists = result.optJSONObject("result");
                    // Cleared before refilling, so a repeated first load starts paging over
                    // instead of stacking onto old results.
                    freeBooks.clear();
                    limitTimeFreeBooks.clear();
                    // getInt is strict: a missing or non-numeric value throws, and the catch below
                    // ends the load without any message.
                    limitedFreeExpire = booklists.getInt("limitedFreeExpire");

                    JSONArray rankBooks = booklists.optJSONArray("freeBookList");
                    for (int i = 0; i < rankBooks.length(); i++) {
                        JSONObject bb = rankBooks.getJSONObject(i);
                        BookListBean bd = new BookListBean();
                        bd.set_id(bb.optString("BookId"));
                        bd.setTitle(bb.optString("Name"));
                        bd.setAuthor(bb.optString("AuthorName"));
                        bd.setDesc(bb.optString("Intro"));
                        bd.setCover(bb.optString("BookPic"));
                        bd.setSubCategoryName(bb.optString("SubCategoryName"));
                        freeBooks.add(bd);
                    }

                    JSONArray limitFreeBooks = booklists.optJSONArray("limitTimeFreeBookList");
                    for (int i = 0; i < limitFreeBooks.length(); i++) {
                        JSONObject bl = limitFreeBooks.getJSONObject(i);
                        BookListBean bb = new BookListBean();
                        bb.set_id(bl.optString("BookId"));
                        bb.setTitle(bl.optString("Name"));
                        bb.setAuthor(bl.optString("AuthorName"));
                        bb.setDesc(bl.optString("Intro"));
                        bb.setCover(bl.optString("BookPic"));
                        bb.setSubCategoryName(bl.optString("SubCategoryName"));

                        // Index 0 becomes the featured book. For example, with four entries, one
                        // is featured and three go to the list.
                        if (i == 0) {
                            limitTimeFreeBook = bb;
                        } else {
                            limitTimeFreeBooks.add(bb);
                        }
                    }
                    // Sent only after both lists and the expiry are set, so message 1 never shows
                    // a half-filled screen.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadFreeBookPage(int sex, int page) {

        api = HttpClient.getInstance();


        String url = ApiUrls.bookListUrl(sex, 6, 0, page);

        api.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseText = response.body().string();

                try {
                    String newBody = AesUtils.decrypt(responseText);
                    JSONObject result = new JSONObject(newBody);
                    JSONArray resultArray = result.optJSONArray("result");
                    // A reply whose result is not an array adds nothing and sends no message, so
                    // the view gets no callback for that page.
                    if (resultArray != null) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject bl = resultArray.getJSONObject(i);
                            BookListBean bb = new BookListBean();
                            bb.set_id(bl.optString("BookId"));
                            bb.setTitle(bl.optString("Name"));
                            bb.setAuthor(bl.optString("AuthorName"));
                            bb.setDesc(bl.optString("Intro"));
                            bb.setCover(bl.optString("BookPic"));
                            bb.setSubCategoryName(bl.optString("SubCategoryName"));
                            // Appended to the list that loadFreeBooks started, which keeps page
                            // order: page 1's books, then page 2's, and so on.
                            freeBooks.add(bb);
                        }

                        // Sent once per page, after all of its books are added.
                        handler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
