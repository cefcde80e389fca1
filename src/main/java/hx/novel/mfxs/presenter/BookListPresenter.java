/*
 * Loads one page of a category's book list, collects its books into a shared list that grows page
 * by page, and reports the list or a failure to the attached view. The OkHttp callback passes the
 * reply through AesUtils.decrypt and parses the JSON on a background thread. It then posts a
 * numbered message to a Handler, which calls the view.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookListContract;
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
 * 全部分类--分类书籍列表
 */

public class BookListPresenter extends BasePresenter<BookListContract.View2> implements BookListContract.Presenter {

    /**
     * Shared across calls: a request of page 1 replaces the contents, and any other value
     * appends to them.
     */
    private List<BookListBean> bookList=new ArrayList<>();
    private HttpClient httpClient;

    @Override
    public void loadBookList(int sex, int list, int period, final int page) {
        httpClient = HttpClient.getInstance();
        String apiUrl = ApiUrls.bookListUrl(sex, list, period, page);
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 2 calls view.onShow and leaves the collected list as it was.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    String temp= AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    // The clear happens only after the reply has parsed as JSON, so a page-1 reply
                    // that fails to decrypt or parse keeps the old books.
                    if (page == 1) {
                        bookList.clear();
                    }
                    JSONArray books = jsonObject.optJSONArray("result");
                    // A reply without a result array adds nothing and sends no message, so the
                    // view gets no callback for that request.
                    if (books != null) {
                        for (int i = 0; i < books.length(); i++) {
                            JSONObject booksJSONObject = books.getJSONObject(i);
                            BookListBean bookListBean = new BookListBean();
                            // optString gives an empty string for a missing key instead of
                            // throwing, so a book with missing fields is still added.
                            bookListBean.set_id(booksJSONObject.optString("BookId"));
                            bookListBean.setTitle(booksJSONObject.optString("Name"));
                            bookListBean.setAuthor(booksJSONObject.optString("AuthorName"));
                            bookListBean.setDesc(booksJSONObject.optString("Intro"));
                            bookListBean.setCover(booksJSONObject.optString("BookPic"));
                            bookListBean.setSubCategoryName(booksJSONObject.optString("SubCategoryName"));
                            bookList.add(bookListBean);
                        }
                        // Code 1 passes the whole collected list to view.showBookList, covering
                        // every page since the last page 1. For example, pages 1 and 2 of 20 books
                        // each give 40 books.
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    // A decrypt or parse error is only logged, and no message is sent.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter, so view calls run there. The null check drops messages that arrive while no view
     * is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showBookList(bookList);
            }
            if (msg.what == 2) {
                view.onShow();
            }
        }
    };

}
