/*
 * Fetches a book's comments and its detail from the server, decrypts the JSON replies and lets the
 * view show them, and can also post a like for one comment. Network callbacks run off the UI
 * thread, so each parsed result is stored in a field and a numbered empty message is posted to the
 * handler. The handler then calls the matching view method on its own looper, but only while a
 * view is attached. loadBookDetail stores the book id that likeComment later sends, so a detail
 * load must come before a like if the like is to name the right book.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookCommentContract;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookCommentPresenter extends BasePresenter<BookCommentContract.View2> implements BookCommentContract.Presenter {

    /**
     * Shared between the network callback and the handler: page 1 replaces the list and later
     * pages append to it.
     */
    private List<CommentBookBean> comments = new ArrayList<>();
    private BookDetailBean bookDetail;
    private HttpClient httpClient;
    /**
     * Total comment count and page count taken from the latest successful comment reply.
     */
    private int commentCount, totalPage;
    /**
     * Set by loadBookDetail and read by likeComment.
     */
    private String bookId;
    private AppPreferences preferences;

    /**
     * Runs on the looper of the thread that built the presenter. Message 1 shows the comments, 2
     * shows the book detail and 3 calls onShow; any message is dropped once the view is null.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showComments(comments);
                }
                if (msg.what == 2) {
                    view.showBookDetail(bookDetail);
                }
                if (msg.what == 3) {
                    view.onShow();
                }
            }
        }
    };

    /**
     * Requests one page of comments. A reply whose errorCode is 200 fills the shared list and
     * posts message 1; any other code, a network failure or a parse error posts nothing.
     */
    @Override
    public void loadComments(String bookId, int page, int sort, int type) {
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.commentsUrl(bookId, page, sort, type);
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body be read as a string only once, so it is read into a local
                // before anything else happens.
                String result = response.body().string();
                try {
                    // The body is encrypted text and must be decrypted before JSON parsing. Any
                    // decrypt or parse error lands in the catch and skips the view update.
                    String json = AesUtils.decrypt(result);
                    JSONObject objects = new JSONObject(json);
                    int code = objects.optInt("errorCode");
                    if (code == 200) {
                        JSONObject book = objects.optJSONObject("result");
                        commentCount = book.optInt("Count");
                        totalPage = book.optInt("totalPage");
                        JSONArray commentList = book.optJSONArray("commentList");
                        // page is captured from the method argument. Loading page 1 clears earlier
                        // pages so a refresh does not duplicate entries; for page 3 the new items
                        // are appended after those of pages 1 and 2.
                        if (page == 1) {
                            comments.clear();
                        }
                        // Each server object is mapped field by field onto a bean. The opt getters
                        // give an empty string, 0 or NaN when a key is missing, so partial entries
                        // still appear.
                        for (int i = 0; i < commentList.length(); i++) {
                            JSONObject jsonObject = commentList.getJSONObject(i);
                            CommentBookBean bean = new CommentBookBean();
                            bean.setBookId(jsonObject.optString("BookId"));
                            bean.setId(jsonObject.optString("ID"));
                            bean.setUserId(jsonObject.optString("UserId"));
                            bean.setUserName(jsonObject.optString("UserName"));
                            bean.setGrade(jsonObject.optDouble("Grade"));
                            bean.setGoodCount(jsonObject.optInt("GoodCount"));
                            bean.setReplyCount(jsonObject.optInt("ReplyCount"));
                            bean.setContent(jsonObject.optString("Content"));
                            bean.setUserPic(jsonObject.optString("UserPic"));
                            comments.add(bean);
                        }
                        // Posted only after the loop finishes, so the view receives the whole page
                        // at once.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the book detail, remembers the id for likeComment, and posts message 2 once the bean
     * is built. A missing "book" object throws inside the try, so nothing is posted.
     */
    @Override
    public void loadBookDetail(String bookId) {
        this.bookId = bookId;
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.bookDetailUrl(bookId);
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String json = AesUtils.decrypt(result);
                    JSONObject objects = new JSONObject(json);
                    JSONObject book = objects.optJSONObject("book");
                    bookDetail = new BookDetailBean();
                    bookDetail.set_id(book.optString("BookId"));
                    bookDetail.setTitle(book.optString("Name"));
                    bookDetail.setCover(book.optString("BookPic"));
                    bookDetail.setAuthor(book.optString("AuthorName"));
                    bookDetail.setLongIntro(book.optString("Intro"));
                    bookDetail.setChaptersCount(book.optInt("ChapterCount"));
                    bookDetail.setSubCategoryName(book.optString("SubCategoryName"));
                    bookDetail.setIsLimitedTimeFree(book.optInt("IsLimitedTimeFree"));
                    bookDetail.setLimitedTimeFreeExpSecond(book.optInt("LimitedTimeFreeExpSecond"));
                    bookDetail.setScore(book.optString("Score"));
                    bookDetail.setTotalWord(book.optString("WordCount"));
                    bookDetail.setIsFinish(book.optInt("Finished"));
                    String price = book.optString("Price");
                    // A price of "0" becomes the free label. Any other value, for example "5",
                    // becomes "5" followed by the coins-per-thousand-characters unit.
                    if (price.equals("0")) {
                        bookDetail.setPrice("免费");
                    } else {
                        bookDetail.setPrice(price + "书币/千字");
                    }

                    // Finished == 1 sets both the end flag and the hasCp flag. Any other value,
                    // including a missing key read as 0, clears both.
                    if (book.optInt("Finished") == 1) {
                        bookDetail.setIsEnd(true);
                        bookDetail.setHasCp(true);
                    } else {
                        bookDetail.setIsEnd(false);
                        bookDetail.setHasCp(false);
                    }

                    // A missing LastChapter object yields an empty chapter name instead of a
                    // lookup on null.
                    JSONObject lastChapter = book.optJSONObject("LastChapter");
                    bookDetail.setLastChapter(lastChapter == null ? "" : lastChapter.optString("ChapterName"));

                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a like for one comment as form fields, each value encrypted. The fields are the user
     * id from preferences (0 when none is stored), the book id saved by loadBookDetail, the
     * comment id, and a sign built from the current time. Both callbacks are empty, so the view is
     * never told the result.
     */
    @Override
    public void likeComment(String commentId) {
        preferences = AppPreferences.getInstance();
        int userId = preferences.getInt("ID", 0);
        httpClient = HttpClient.getInstance();
        // Converts milliseconds to whole seconds, for example 12345678 ms becomes 12345.
        long time = System.currentTimeMillis() / 1000;
        try {
            String sign = AesUtils.encrypt(time + "");
            String userid = AesUtils.encrypt(userId + "");
            String bookid = AesUtils.encrypt(bookId);
            String commentid = AesUtils.encrypt(commentId);

            Map<String, String> params = new HashMap<>();
            params.put("userid", userid);
            params.put("bookid", bookid);
            params.put("commentid", commentid);
            params.put("sign", sign);
            httpClient.post("http://api.bookserver.example/novel/commentdigg", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides detaching the view, removes every queued message, so results that have not been
     * delivered yet are discarded rather than held by the handler.
     */
    @Override
    public void detach() {
        super.detach();
        handler.removeCallbacksAndMessages(null);
    }
}
