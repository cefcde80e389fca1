/*
 * Requests the store home page from ApiUrls.getHomeUrl(2), decrypts the AES-wrapped JSON reply and
 * turns its recommend, hot-rank, limited-free, sub-category and focus-cover arrays into
 * BookListBean lists held in fields. The HTTP callback clears and refills those lists. It then
 * trims every list but the banner to a few randomly chosen books and sends message 1, so the
 * handler passes all six lists to the view. A failed request sends message 2 instead. The handler
 * reads the fields only when it handles the message, and does nothing once view is null.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.book.contract.HomeContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaleStorePresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {

    /**
     * Filled from focusCoverList with only an image URL and a book id, and never trimmed by
     * pickRandomBooks, so every cover is kept.
     */
    private List<BookListBean> bannerList = new ArrayList<>();
    private List<BookListBean> recommendList = new ArrayList<>();
    private List<BookListBean> hotRankList = new ArrayList<>();
    private List<BookListBean> limitTimeFreeList = new ArrayList<>();
    /**
     * Holds the books of the first group in subCategoryBookList; otherSubCategoryBooks pools the
     * books of every later group.
     */
    private List<BookListBean> firstSubCategoryBooks = new ArrayList<>();
    private List<BookListBean> otherSubCategoryBooks = new ArrayList<>();
    /**
     * Reassigned from HttpClient.getInstance() on each loadHome call.
     */
    HttpClient httpClient;

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * presenter, so handleMessage runs there and not on the HTTP callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                // Message 1 is sent only after every array has been parsed and trimmed, so the
                // view never gets half-filled lists.
                if (msg.what == 1) {
                    view.showHome(bannerList, recommendList, hotRankList, limitTimeFreeList, firstSubCategoryBooks, otherSubCategoryBooks);
                }
                if (msg.what == 2) {
                    view.onShow();
                }
            }
        }
    };


    @Override
    public void loadHome() {
        httpClient = HttpClient.getInstance();
        httpClient.get(ApiUrls.getHomeUrl(2), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败,通知主线程
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in s and then replaced by
                // its decrypted text.
                String s = response.body().string();
                JSONObject result = null;
                try {
                    // A decrypt or JSON failure here, or in any step below, jumps to the catch,
                    // and no message is sent.
                    s = AesUtils.decrypt(s);
                    result = new JSONObject(s);
                    result = result.optJSONObject("result");
                    // The lists are cleared before they are refilled, so calling loadHome again
                    // replaces the earlier books instead of adding to them.
                    bannerList.clear();
                    recommendList.clear();
                    hotRankList.clear();
                    limitTimeFreeList.clear();
                    firstSubCategoryBooks.clear();
                    otherSubCategoryBooks.clear();
                    BookListBean bean;
                    // getJSONArray throws when the key is absent, which ends parsing; optString
                    // returns an empty string for an absent field, so missing book fields do not
                    // stop the loop.
                    JSONArray array = result.getJSONArray("recommendBookList");
                    for (int i = 0; i < array.length(); i++) {
                        bean = new BookListBean();
                        JSONObject o = array.getJSONObject(i);
                        bean.setCover(o.optString("BookPic"));
                        bean.setDesc(o.optString("Intro"));
                        bean.setAuthor(o.optString("AuthorName"));
                        bean.setTitle(o.optString("Name"));
                        bean.set_id(o.optString("BookId"));
                        bean.setSubCategoryName(o.optString("SubCategoryName"));
                        bean.setBoilingNumber(randomBoilingNumber());
                        recommendList.add(bean);
                    }

                    array = result.getJSONArray("hotBookRankList");
                    for (int i = 0; i < array.length(); i++) {
                        bean = new BookListBean();
                        JSONObject o = array.getJSONObject(i);
                        bean.setCover(o.optString("BookPic"));
                        bean.setDesc(o.optString("Intro"));
                        bean.setAuthor(o.optString("AuthorName"));
                        bean.setTitle(o.optString("Name"));
                        bean.set_id(o.optString("BookId"));
                        bean.setSubCategoryName(o.optString("SubCategoryName"));
                        bean.setBoilingNumber(randomBoilingNumber());
                        hotRankList.add(bean);
                    }

                    array = result.getJSONArray("limitTimeFreeList");
                    for (int i = 0; i < array.length(); i++) {
                        bean = new BookListBean();
                        JSONObject o = array.getJSONObject(i);
                        bean.setCover(o.optString("BookPic"));
                        bean.setDesc(o.optString("Intro"));
                        bean.setAuthor(o.optString("AuthorName"));
                        bean.setTitle(o.optString("Name"));
                        bean.set_id(o.optString("BookId"));
                        // optInt gives 0 when BookPrice is absent; unlike the other lists, this
                        // one sets no SubCategoryName.
                        bean.setBookPrice(o.optInt("BookPrice"));
                        bean.setBoilingNumber(randomBoilingNumber());
                        limitTimeFreeList.add(bean);
                    }
                    array = result.getJSONArray("subCategoryBookList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o2 = array.getJSONObject(i);
                        // optJSONArray returns null for a group without BookList, and the length()
                        // call then throws, which ends parsing in the catch below.
                        JSONArray bookArray = o2.optJSONArray("BookList");
                        for (int j = 0; j < bookArray.length(); j++) {
                            bean = new BookListBean();
                            JSONObject o = bookArray.getJSONObject(j);
                            bean.setCover(o.optString("BookPic"));
                            bean.setDesc(o.optString("Intro"));
                            bean.setAuthor(o.optString("AuthorName"));
                            bean.setTitle(o.optString("Name"));
                            bean.set_id(o.optString("BookId"));
                            bean.setSubCategoryId(o.optInt("SubCategoryId"));
                            bean.setSubCategoryName(o.optString("SubCategoryName"));
                            bean.setBoilingNumber(randomBoilingNumber());
                            // The group index, not the book index, decides the target list: for
                            // groups [A, B, C], A's books go to firstSubCategoryBooks and B's and
                            // C's go to otherSubCategoryBooks.
                            if (i == 0) {
                                firstSubCategoryBooks.add(bean);
                            } else {
                                otherSubCategoryBooks.add(bean);
                            }
                        }
                    }

                    array = result.getJSONArray("focusCoverList");
                    for (int i = 0; i < array.length(); i++) {
                        bean = new BookListBean();
                        JSONObject o = array.getJSONObject(i);
                        // Banner entries take their cover from ImgUrl rather than BookPic.
                        bean.setCover(o.optString("ImgUrl"));
                        bean.set_id(o.optString("BookId"));
                        bannerList.add(bean);
                    }
                    // Trimming runs only after all arrays are parsed, with counts of 3, 3, 4, 3
                    // and 4; a list shorter than its count is kept whole.
                    recommendList = pickRandomBooks(recommendList, 3);
                    hotRankList = pickRandomBooks(hotRankList, 3);
                    limitTimeFreeList = pickRandomBooks(limitTimeFreeList, 4);
                    firstSubCategoryBooks = pickRandomBooks(firstSubCategoryBooks, 3);
                    otherSubCategoryBooks = pickRandomBooks(otherSubCategoryBooks, 4);
                    //请求成功,通知主线程
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // The exception is only printed, so the handler gets neither message 1 nor
                    // message 2.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a number from 600 to 1200 inclusive, used as each book's boiling number.
     */
    public static int randomBoilingNumber() {
        Random random = new Random();
        // nextInt(1200) yields 0–1199 and % 601 maps it to 0–600; for example, a draw of 900 gives
        // 900 % 601 = 299, so the result is 899.
        int number = 600 + random.nextInt(1200) % (1201 - 600);
        return number;
    }

    /**
     * Returns count distinct books from objectList in the order they were drawn, or objectList
     * itself when it holds fewer than count books.
     */
    public static List<BookListBean> pickRandomBooks(List<BookListBean> objectList, int count) {
        int boundary = count;
        // When size equals count, every book is returned, only in shuffled order.
        if (objectList.size() >= count) {
            List<BookListBean> resultList = new ArrayList<>();
            Random rand = new Random();
            List<String> randomList = new ArrayList<>();
            for (int i = 0; i < boundary; i++) {
                int ran = rand.nextInt(objectList.size());
                // Indexes are remembered as strings; a repeated draw raises boundary by one, so
                // the loop ends only after count distinct indexes are found. For example, with
                // size 5 and count 3, the draws 2, 2, 4, 0 give books 2, 4 and 0.
                if (!randomList.contains("" + ran)) {
                    randomList.add("" + ran);
                    resultList.add(objectList.get(ran));
                } else {
                    boundary++;
                }
            }
            return resultList;
        }
        return objectList;
    }
}
