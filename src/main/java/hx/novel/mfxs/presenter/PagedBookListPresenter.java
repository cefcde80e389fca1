/*
 * Loads one page of a subcategory's sorted book list, appends it to a shared list, and reports the
 * list together with the server's total page count. The OkHttp callback parses on a background
 * thread, then posts code 1 for success or code 2 for failure to a Handler that calls the view.
 * detach clears the Handler's queue so pending results are not delivered afterwards.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookListPageContract;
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
 * 分页列表
 */
public class PagedBookListPresenter extends BasePresenter<BookListPageContract.View> implements BookListPageContract.Presenter {
    private List<BookListBean> bookList = new ArrayList<>();
    private HttpClient httpClient;
    /**
     * Set from each reply's totalPage; optInt leaves it at 0 when the key is missing.
     */
    private int totalPage;

    @Override
    public void loadPage(int sex, int subCategoryId, int sort, final int page) {
        httpClient = HttpClient.getInstance();
        String apiUrl = ApiUrls.pagedBookListUrl(sex, subCategoryId, sort, page);
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure and a parse error both end in code 2 and view.onShow.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    String temp=AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    // page 1 starts over, and other values append the next page to bookList.
                    if (page == 1) {
                        bookList.clear();
                    }
                    totalPage = jsonObject.optInt("totalPage");
                    JSONArray books = jsonObject.optJSONArray("result");
                    // A reply without a result array still updates totalPage, but sends no message
                    // at all.
                    if (books != null) {
                        for (int i = 0; i < books.length(); i++) {
                            JSONObject booksJSONObject = books.getJSONObject(i);
                            BookListBean bookListBean = new BookListBean();
                            bookListBean.set_id(booksJSONObject.optString("BookId"));
                            bookListBean.setTitle(booksJSONObject.optString("Name"));
                            bookListBean.setAuthor(booksJSONObject.optString("AuthorName"));
                            bookListBean.setDesc(booksJSONObject.optString("Intro"));
                            bookListBean.setCover(booksJSONObject.optString("BookPic"));
                            bookListBean.setSubCategoryName(booksJSONObject.optString("SubCategoryName"));
                            bookList.add(bookListBean);
                        }
                        // Code 1 shows every page loaded since the last page 1, with the latest
                        // totalPage. For example, after pages 1 and 2 of 20 books each, the view
                        // gets 40 books.
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike a missing result array, a decrypt or JSON error is reported to the
                    // view as code 2.
                    handler.sendEmptyMessage(2);
                }
            }
        });

    }


    @Override
    public void detach() {
        super.detach();
        // removeCallbacksAndMessages(null) removes every pending message of this handler, so a
        // result queued before detach never reaches the view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument constructor binds delivery to the thread that created the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showPage(bookList,totalPage);
            }
            if (msg.what == 2) {//错误
                view.onShow();
            }
        }
    };



}
