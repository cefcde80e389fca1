/*
 * Loads everything a book detail screen needs: the first page of comments, the book detail with
 * its recommended and same-type book lists, and the chapter list. Each comes from its own
 * asynchronous request, whose encrypted JSON reply is decrypted and parsed off the UI thread. Each
 * result is stored in a field and its callback posts a numbered message, and the handler calls the
 * matching view method while a view is attached. Because of this, the three results can arrive in
 * any order. Adding a book to the shelf writes the book and a starting sync record to the local
 * database without any network call.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookDetailContract;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookShelfSync;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailPresenter extends BasePresenter<BookDetailContract.View2> implements BookDetailContract.Presenter {
    private static final String TAG = "BookDetailPresenter";
    /**
     * Recommended books parsed from the detail reply, shown together with the detail and
     * sameTypeBooks by message 1.
     */
    private List<BookListBean> recommendBooks = new ArrayList<>();

    private List<BookListBean> sameTypeBooks = new ArrayList<>();

    private BookDetailBean bookDetail;

    /**
     * Cleared at the start of every chapter reply, before parsing, and shown by message 6.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    /**
     * Cleared for page 1 of comments and shown by message 2.
     */
    private List<CommentBookBean> comments = new ArrayList<>();

    private HttpClient httpClient;

    private AppPreferences preferences;

    private BookShelfSync helper;

    /**
     * Maps message codes to view calls. 1 shows the detail with both book lists, 2 the comments, 3
     * calls onShow after a detail failure, 4 reports no comments, 5 reports a failed shelf add, 6
     * shows the chapters and 7 reports a chapter failure. Messages are dropped once the view is
     * detached.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showDetail(bookDetail, recommendBooks, sameTypeBooks);
                }
                if (msg.what == 3) {
                    view.onShow();
                }
                if (msg.what == 5) {
                    view.onAddToShelfFailed();
                }
                if (msg.what == 2) {
                    view.showComments(comments);
                }
                if (msg.what == 4) {
                    view.showNoComments();
                }
                if (msg.what == 6) {
                    view.showChapters(chapters);
                }
                if (msg.what == 7) {
                    view.onChaptersFailed();
                }
            }
        }
    };

    /**
     * Enqueues the comment request first, then the detail request, then loadChapters(true, ...).
     * All three run concurrently and each reports through the handler on its own. Passing true
     * marks every chapter as non-VIP.
     */
    @Override
    public void loadDetail(String bookId) {
        //获取书籍评论
        loadComments(bookId);
        //获取书籍详情及推荐书籍
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.bookDetailUrl(bookId);
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts 3, the same code that is used when the reply cannot be
                // parsed.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String json = AesUtils.decrypt(result);
                    JSONObject objects = new JSONObject(json);
                    Log.d("1111", "booksetial详情界面: 书籍ID："+bookId+" "+json);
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
                    // Same price rule as the detail load in the comment presenter: "0" shows as
                    // free, and anything else gets the coins-per-thousand-characters unit.
                    if (price.equals("0")) {
                        bookDetail.setPrice("免费");
                    } else {
                        bookDetail.setPrice(price + "书币/千字");
                    }

                    // Finished == 1 sets both the end and hasCp flags; any other value, including
                    // a missing key read as 0, clears both.
                    if (book.optInt("Finished") == 1) {
                        bookDetail.setIsEnd(true);
                        bookDetail.setHasCp(true);
                    } else {
                        bookDetail.setIsEnd(false);
                        bookDetail.setHasCp(false);
                    }

                    // A missing LastChapter object gives an empty chapter name.
                    JSONObject lastChapter = book.optJSONObject("LastChapter");
                    bookDetail.setLastChapter(lastChapter == null ? "" : lastChapter.optString("ChapterName"));

                    // optJSONArray returns null when the key is absent. The loop then throws
                    // inside the try, and the catch posts 3 instead of 1, so no detail is shown.
                    JSONArray recommendList = objects.optJSONArray("recommendBookList");
                    for (int i = 0; i < recommendList.length(); i++) {
                        JSONObject jsonObject = recommendList.getJSONObject(i);
                        BookListBean bean = new BookListBean();
                        bean.set_id(jsonObject.optString("BookId"));
                        bean.setTitle(jsonObject.optString("Name"));
                        bean.setCover(jsonObject.optString("BookPic"));
                        bean.setAuthor(jsonObject.optString("AuthorName"));
                        recommendBooks.add(bean);
                    }
                    JSONArray sameTypeList = objects.optJSONArray("sameTypeBookList");
                    for (int i = 0; i < sameTypeList.length(); i++) {
                        JSONObject jsonObject = sameTypeList.getJSONObject(i);
                        BookListBean bean = new BookListBean();
                        bean.set_id(jsonObject.optString("BookId"));
                        bean.setTitle(jsonObject.optString("Name"));
                        bean.setCover(jsonObject.optString("BookPic"));
                        bean.setAuthor(jsonObject.optString("AuthorName"));
                        sameTypeBooks.add(bean);
                    }
                    // Posted only after the detail and both lists have been parsed.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any decrypt or parse failure falls back to message 3.
                    handler.sendEmptyMessage(3);
                }
            }
        });
        // Runs after the detail request has been enqueued and does not wait for it.
        loadChapters(true, bookId);
    }

    //加入书架
    @Override
    public void addToShelf(CollBookBean collBookBean) {
        // Both view calls happen on the calling thread, before and after the two database saves.
        // No network request is made, and failure is not reported from here.
        view.onAddingToShelf();
        // Clears the update flag and stamps the last-read time with a pattern that carries neither
        // a time zone nor milliseconds.
        collBookBean.setUpdate(false);
        collBookBean.setLastRead(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));

        //存储数据库
        BookDao.getInstance()
                .saveBook(collBookBean);
        // A fresh sync record for the saved book that points at chapter id 0 and index 0.
        SynchroRecordBean synchroRecordBean = new SynchroRecordBean();
        synchroRecordBean.setBookId(collBookBean.get_id());
        synchroRecordBean.setChapterId(0);
        synchroRecordBean.setChapterIndex(0);
        BookDao.getInstance()
                .saveSynchroRecord(synchroRecordBean);
        view.onAddedToShelf();
    }

    /**
     * Public entry that always loads chapters with isSource set to true, so every chapter comes
     * back as non-VIP.
     */
    @Override
    public void loadChapters(String bookId) {
        loadChapters(true, bookId);
    }

    /**
     * Fetches page 1 of comments with sort and type both set to 1. A 200 reply with a commentList
     * posts 2, a 200 reply without one posts 4, and other codes, network failures and parse errors
     * post nothing.
     */
    public void loadComments(String bookId) {
        httpClient = HttpClient.getInstance();
        int page = 1, sort = 1, type = 1;
        String url = ApiUrls.commentsUrl(bookId, page, sort, type);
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
                    int code = objects.optInt("errorCode");
                    if (code == 200) {
                        JSONObject data = objects.optJSONObject("result");
                        JSONArray commentList = data.optJSONArray("commentList");
                        // page is fixed at 1 here, so the list is always replaced.
                        if (page == 1) {
                            comments.clear();
                        }
                        if (commentList != null) {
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
                            // An empty but present array still posts 2, not 4.
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //请求章节服务器返回是否收费
    public void loadChapters(boolean isSource, String bookId) {

        // isSource set to true marks every chapter as non-VIP, while false takes IsVip from each
        // entry. Either way, a chapter whose ID appears in the purchased array is set to 0. A
        // network failure posts 7 after 300 ms; a reply whose code is not 200, or any parse error,
        // posts nothing.
        preferences = AppPreferences.getInstance();
        httpClient = HttpClient.getInstance();
        String url = ApiUrls.chaptersUrl(bookId);
        httpClient.enqueue(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessageDelayed(7, 300);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
                // Clearing before the try means that a bad reply leaves the list empty without
                // notifying the view.
                chapters.clear();

                try {
                    String json = AesUtils.decrypt(result);
                    JSONObject objects = new JSONObject(json);

                    // This endpoint reports its status under "code", not under "errorCode" as the
                    // comment request does.
                    int code = objects.optInt("code");
                    if (code == 200) {
                        JSONObject data = objects.optJSONObject("data");
                        JSONArray chapterlist = data.optJSONArray("chapterlist");
                        JSONArray purchased = data.optJSONArray("purchased");

                        for (int i = 0; i < chapterlist.length(); i++) {
                            JSONObject obj = (JSONObject) chapterlist.get(i);
                            BookChapterBean bean = new BookChapterBean();

                            bean.setBookId(obj.optString("BookId"));
                            bean.setTitle(obj.optString("ChapterName"));
                            // The chapter's server ID is kept as its link.
                            bean.setLink(obj.optString("ID"));
                            bean.setUnreadble(false);
                            if (isSource) {
                                bean.setIsVip(0);
                            } else {
                                bean.setIsVip(obj.optInt("IsVip"));
                            }
                            // 已购买的章节不再收费
                            if (purchased != null) {
                                // Scans every purchased id for each chapter and compares them as
                                // strings. For example, purchased [101, 205] makes chapter ID
                                // "205" free. The work grows with chapters times purchases.
                                for (int j = 0; j < purchased.length(); j++) {
                                    String id = obj.optString("ID");
                                    String name = String.valueOf(purchased.get(j));
                                    if (id.equals(name)) {
                                        bean.setIsVip(0);
                                    }
                                }
                            }
                            chapters.add(bean);
                        }
                        // Posted once, after the whole list has been built.
                        handler.sendEmptyMessage(6);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes queued messages after detaching, so pending chapter, comment and detail results are
     * discarded.
     */
    @Override
    public void detach() {
        super.detach();
        handler.removeCallbacksAndMessages(null);
    }

}
