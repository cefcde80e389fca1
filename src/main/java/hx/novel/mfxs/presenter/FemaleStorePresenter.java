/*
 * Fetches ApiUrls.getHomeUrl(1), AES-decrypts the body, parses it into six book lists, and trims
 * five of them to a few random picks before handing them to the view. The HTTP callback fills the
 * list fields and then posts message 1. The Handler reads those same fields and calls
 * showRecommend, or calls onShow when message 2 reports a network failure. Each load clears the
 * lists first, so a repeated call replaces the previous results instead of appending to them.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.RecommendContract;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FemaleStorePresenter extends BasePresenter<RecommendContract.View2> implements RecommendContract.Presenter {

    /**
     * These fields are written in the HTTP callback and read in uiHandler, and randomPick may
     * replace them with new list objects.
     */
    private List<BookListBean> focusBooks = new ArrayList<>();
    private List<BookListBean> recommendBooks = new ArrayList<>();
    private List<BookListBean> rankBooks = new ArrayList<>();
    private List<BookListBean> freeBooks = new ArrayList<>();
    private List<BookListBean> categoryBooks = new ArrayList<>();
    private List<BookListBean> otherCategoryBooks = new ArrayList<>();
    HttpClient httpManager;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * the view callbacks run there.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view may be detached before a posted message arrives, so nothing is called then.
            if (view != null) {
                if (msg.what == 1) {
                    view.showRecommend(focusBooks, recommendBooks, rankBooks, freeBooks, categoryBooks, otherCategoryBooks);
                }
                if (msg.what == 2) {
                    view.onShow();
                }
            }
        }
    };

    @Override
    public void loadRecommend() {
        httpManager = HttpClient.getInstance();

        httpManager.get(ApiUrls.getHomeUrl(1), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception in decrypting or parsing is caught below and only printed, so in
                // that case neither message is sent and the view gets no callback.
                String json = response.body().string();
                try {
                    json = AesUtils.decrypt(json);
                    JSONObject jsonObj = new JSONObject(json);
                    JSONObject result = jsonObj.optJSONObject("result");
                    BookListBean newBook;
                    // The fields may already hold the results of an earlier load, so they are
                    // emptied before refilling.
                    focusBooks.clear();
                    recommendBooks.clear();
                    rankBooks.clear();
                    freeBooks.clear();
                    categoryBooks.clear();
                    otherCategoryBooks.clear();
                    JSONArray book;
                    // getJSONArray throws when a key is missing, which abandons the whole parse.
                    book = result.getJSONArray("recommendBookList");
                    for (int i = 0; i < book.length(); i++) {
                        newBook = new BookListBean();
                        JSONObject b = book.getJSONObject(i);
                        newBook.setCover(b.optString("BookPic"));
                        newBook.setDesc(b.optString("Intro"));
                        newBook.setAuthor(b.optString("AuthorName"));
                        newBook.setTitle(b.optString("Name"));
                        newBook.set_id(b.optString("BookId"));
                        // nextInt(1200) gives 0 to 1199, and % 601 folds that range to 0 to 600,
                        // so the result lies between 600 and 1200; for example, a draw of 900
                        // gives 900 % 601 = 299, so the value is 899.
                        newBook.setBoilingNumber(600 + (new Random().nextInt(1200)) % 601);
                        recommendBooks.add(newBook);
                    }

                    book = result.getJSONArray("hotBookRankList");
                    for (int i = 0; i < book.length(); i++) {
                        newBook = new BookListBean();
                        JSONObject b = book.getJSONObject(i);
                        newBook.setCover(b.optString("BookPic"));
                        newBook.setDesc(b.optString("Intro"));
                        newBook.setAuthor(b.optString("AuthorName"));
                        newBook.setTitle(b.optString("Name"));
                        newBook.set_id(b.optString("BookId"));
                        newBook.setSubCategoryName(b.optString("SubCategoryName"));
                        rankBooks.add(newBook);
                    }

                    book = result.getJSONArray("limitTimeFreeList");
                    for (int i = 0; i < book.length(); i++) {
                        newBook = new BookListBean();
                        JSONObject b = book.getJSONObject(i);
                        newBook.setCover(b.optString("BookPic"));
                        newBook.setDesc(b.optString("Intro"));
                        newBook.setAuthor(b.optString("AuthorName"));
                        newBook.setTitle(b.optString("Name"));
                        newBook.set_id(b.optString("BookId"));
                        // optInt yields 0 when BookPrice is absent.
                        newBook.setBookPrice(b.optInt("BookPrice"));
                        freeBooks.add(newBook);
                    }

                    book = result.getJSONArray("subCategoryBookList");
                    for (int i = 0; i < book.length(); i++) {
                        // optJSONArray returns null when BookList is absent, and the length call
                        // then throws into the catch below.
                        JSONArray bookArray = book.getJSONObject(i).optJSONArray("BookList");
                        for (int k = 0; k < bookArray.length(); k++) {
                            newBook = new BookListBean();
                            JSONObject b = bookArray.getJSONObject(k);
                            newBook.setCover(b.optString("BookPic"));
                            newBook.setDesc(b.optString("Intro"));
                            newBook.setAuthor(b.optString("AuthorName"));
                            newBook.setTitle(b.optString("Name"));
                            newBook.set_id(b.optString("BookId"));
                            newBook.setSubCategoryId(b.optInt("SubCategoryId"));
                            newBook.setSubCategoryName(b.optString("SubCategoryName"));
                            // Books of the first sub-category entry fill categoryBooks, and books
                            // of every later entry are pooled into otherCategoryBooks.
                            if (i == 0) {
                                categoryBooks.add(newBook);
                            } else {
                                otherCategoryBooks.add(newBook);
                            }
                        }
                    }

                    book = result.getJSONArray("focusCoverList");
                    for (int i = 0; i < book.length(); i++) {
                        newBook = new BookListBean();
                        JSONObject b = book.getJSONObject(i);
                        // Focus entries carry only an image, taken from ImgUrl, and an id, and
                        // they are the one list left unsampled below.
                        newBook.setCover(b.optString("ImgUrl"));
                        newBook.set_id(b.optString("BookId"));
                        focusBooks.add(newBook);
                    }
                    // Each list is cut to at most the given count; a list already shorter than its
                    // count is kept whole and in order.
                    recommendBooks = randomPick(recommendBooks, 3);
                    rankBooks = randomPick(rankBooks, 3);
                    freeBooks = randomPick(freeBooks, 4);
                    categoryBooks = randomPick(categoryBooks, 3);
                    otherCategoryBooks = randomPick(otherCategoryBooks, 4);
                    uiHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns num distinct elements drawn at random when the list holds at least num, or else the
     * same list unchanged. For example, with 5 books and num 3, draws of 2, 2, 4 and 0 reject the
     * repeated 2 and give [b2, b4, b0]. With num 0 it returns an empty list.
     */
    public static List randomPick(List<BookListBean> bookList, int num) {
        // 进行随机化操作
        if (bookList.size() >= num) {
            Random random = new Random();
            List<String> plist = new ArrayList<>();//随机过的位置的集合

            List<BookListBean> tmp = new ArrayList<>();
            for (int i = 0; i < num; i++) {
                int getRandom = random.nextInt(bookList.size());
                // Picked indices are kept as strings, and a repeat is redrawn by undoing the loop
                // step. This always ends because size >= num leaves enough unused indices.
                if (!plist.contains("" + getRandom)) {
                    plist.add("" + getRandom);
                    tmp.add(bookList.get(getRandom));
                } else {
                    i--;
                }
            }
            bookList = tmp;
        }
        return bookList;
    }
}
