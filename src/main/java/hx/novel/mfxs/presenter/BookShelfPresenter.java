/*
 * Drives the bookshelf screen. It reads saved books from the local BookDao, pulls the shelf from
 * the server and merges it into the local database, fetches a group shelf, deletes local books and
 * posts the daily sign-in. Network callbacks run on OkHttp threads: they fill the list and status
 * fields, write to BookDao, then post numbered messages that the Handler maps to view calls.
 * syncShelf sends code 2 (sign-in state plus one random free book) before its local merge, and
 * code 1 after the merge. signIn reads userSettings, which only syncShelf and deleteBooks assign.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookShelfContract;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookShelfPresenter extends BasePresenter<BookShelfContract.View> implements BookShelfContract.Presenter {

    private final static String TAG = "BookShelfPresenter";

    /**
     * shelfBooks is filled by loadGroupShelf. bookShelf and freeBooks are filled by syncShelf and
     * read by the handler on the main thread.
     */
    private List<BookDetailBean> shelfBooks = new ArrayList<>();
    private List<BookDetailBean> freeBooks = new ArrayList<>();
    private List<BookDetailBean> bookShelf = new ArrayList<>();
    /**
     * These fields are written by the sync and sign-in replies on the network thread, and the
     * handler reads them for codes 2 and 5.
     */
    private int signInStatus, rewardStatus, keepDays, rewardDays, rewardCoupon;

    /**
     * The handler resets this to 0 each time a shelf sync finishes with code 1.
     */
    private int syncIndex = 0;//同步下标
    private HttpClient httpClient;
    private AppPreferences userSettings;

    @Override
    public void loadShelf() {
        // Runs synchronously on the caller's thread and shows only what is stored locally, with no
        // network request.
        List<CollBookBean> collBooks = BookDao.getInstance().getAllCollBooks();
        view.showShelf(collBooks);
    }

    @Override
    public void loadGroupShelf(int userId) {
        httpClient = HttpClient.getInstance();
        String apiUrl = ApiUrls.groupShelfUrl(userId);
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure still sends code 1 after one second, so onShelfSynced is called
                // whether or not the group shelf arrived.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    // The list is cleared before the reply is decrypted, so a reply that fails to
                    // parse leaves shelfBooks empty.
                    shelfBooks.clear();
                    String temp = AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    JSONArray books = jsonObject.optJSONArray("data");
                    Log.d("1111", "1111推荐："+AesUtils.decrypt(body));
                    for (int i = 0; i < books.length(); i++) {
                        JSONObject booksJSONObject = books.getJSONObject(i);
                        BookDetailBean book = new BookDetailBean();

                        book.set_id(booksJSONObject.optString("BookId"));
                        book.setTitle(booksJSONObject.optString("Name"));
                        book.setCover(booksJSONObject.optString("BookPic"));
                        book.setAuthor(booksJSONObject.optString("AuthorName"));
                        book.setLongIntro(booksJSONObject.optString("Intro"));
                        book.setChaptersCount(booksJSONObject.optInt("ChapterCount"));
                        book.setIsLimitedTimeFree(booksJSONObject.optInt("IsLimitedTimeFree"));
                        // optJSONObject returns null when LastChapter is missing. The next line
                        // then throws, and the catch drops the rest of the reply, so no book is
                        // saved and no message is sent.
                        JSONObject jsonObjectChapter = booksJSONObject.optJSONObject("LastChapter");
                        book.setLastChapter(jsonObjectChapter.optString("ChapterName"));
                        shelfBooks.add(book);
                    }
                    //时间处理
                    for (int i = 0; i < shelfBooks.size(); i++) {
                        CollBookBean collBookBean = shelfBooks.get(i).getCollBookBean();
                        // Each group-shelf book gets the current time as its last-read value,
                        // using the pattern yyyy-MM-dd'T'HH:mm:ss, and is then saved.
                        collBookBean.setLastRead(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                        BookDao.getInstance().saveCollBook(collBookBean);
                    }
                    // Code 1 is sent 1.2 seconds after the saves, calling onShelfSynced and
                    // resetting syncIndex.
                    handler.sendEmptyMessageDelayed(1, 1200);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void syncShelf() {
        httpClient = HttpClient.getInstance();
        userSettings = AppPreferences.getInstance();
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345". The value is
        // encrypted before it goes into the URL.
        String time = "" + System.currentTimeMillis() / 1000;//当前毫秒数转秒数
        // The sex value defaults to 2 when UserSex was never stored.
        String sex = "" + userSettings.getInt("UserSex", 2);
        String apiUrl = null;
        try {
            // A logged-in user sends the encrypted ID along with the timestamp. A guest sends only
            // the timestamp and sex.
            boolean login = userSettings.getBoolean("is_login", false);
            if (login) {
                int userId = userSettings.getInt("ID", 0);
                String userIdText = "" + userId;
                apiUrl = ApiUrls.syncShelfUrl(AesUtils.encrypt(userIdText), AesUtils.encrypt(time), sex);//登陆情况下请求
            } else {
                apiUrl = ApiUrls.guestShelfUrl(AesUtils.encrypt(time), sex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//加载失败,发出消息
                // Code 6 calls onShelfSyncFailed, and the lists and the local database are left
                // untouched.
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    String temp = AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    // The lists are cleared as soon as the reply parses. The getInt, getString and
                    // getJSONArray calls below throw on a missing key, which ends the reply in the
                    // catch with no message sent.
                    bookShelf.clear();
                    freeBooks.clear();
                    //签到状态
                    signInStatus = jsonObject.getInt("signInStatus");
                    //书架的json
                    JSONArray bookJsonArray = jsonObject.getJSONArray("bookShelves");//获取bookShelves中的数据
                    for (int i = 0; i < bookJsonArray.length(); i++) {//遍历数组
                        JSONObject newBookJsonObject = bookJsonArray.getJSONObject(i);
                        // BookId, BookCover, BookName, ChapterIndex and ChapterId are read with
                        // get* and are required: one missing key aborts the whole reply. The opt*
                        // fields fall back to defaults instead.
                        String bookId = newBookJsonObject.getString("BookId");
                        //将书架数据写入新对象
                        BookDetailBean newBook = new BookDetailBean();
                        newBook.setIsLimitedTimeFree(newBookJsonObject.optInt("IsLimitedTimeFree"));
                        newBook.setCover(newBookJsonObject.getString("BookCover"));
                        newBook.setTitle(newBookJsonObject.getString("BookName"));
                        newBook.set_id(bookId);
                        JSONObject jsonObjectChapter = newBookJsonObject.optJSONObject("LastChapter");
                        newBook.setLastChapter(jsonObjectChapter.optString("ChapterName"));//章节名字
                        //记录 已读章节
                        int synchroBookIndex = newBookJsonObject.getInt("ChapterIndex");
                        // A nonzero ChapterIndex saves a reading record for that chapter at page
                        // position 0. Index 0 leaves any local record alone.
                        if (synchroBookIndex != 0) {//已读章节
                            BookRecordBean bookRecordBean = new BookRecordBean();
                            bookRecordBean.setChapter(synchroBookIndex);
                            bookRecordBean.setBookId(bookId);
                            bookRecordBean.setPagePos(0);
                            BookDao.getInstance().saveBookRecord(bookRecordBean);
                        }
                        //保存同步信息数据库中
                        SynchroRecordBean synchroRecordBean = new SynchroRecordBean();
                        // A sync record is saved for every shelf book, including books whose
                        // ChapterIndex is 0.
                        synchroRecordBean.setChapterIndex(newBookJsonObject.getInt("ChapterIndex"));
                        synchroRecordBean.setChapterId(newBookJsonObject.getInt("ChapterId"));
                        synchroRecordBean.setBookId(bookId);
                        BookDao.getInstance().saveSynchroRecord(synchroRecordBean);
                        bookShelf.add(newBook);
                    }
                    JSONArray limitTimeFreeBookJsonArray = jsonObject.getJSONArray("limitTimeFreeBookList");
                    for (int i = 0; i < limitTimeFreeBookJsonArray.length(); i++) {
                        JSONObject freeBooksJSONObject = limitTimeFreeBookJsonArray.getJSONObject(i);

                        BookDetailBean bookDetailBean = new BookDetailBean();
                        bookDetailBean.set_id(freeBooksJSONObject.optString("BookId"));
                        bookDetailBean.setTitle(freeBooksJSONObject.optString("Name"));
                        bookDetailBean.setCover(freeBooksJSONObject.optString("BookPic"));
                        bookDetailBean.setAuthor(freeBooksJSONObject.optString("AuthorName"));
                        bookDetailBean.setLongIntro(freeBooksJSONObject.optString("Intro"));
                        bookDetailBean.setChaptersCount(freeBooksJSONObject.optInt("ChapterCount"));
                        bookDetailBean.setSubCategoryName(freeBooksJSONObject.optString("SubCategoryName"));
                        bookDetailBean.setIsLimitedTimeFree(freeBooksJSONObject.optInt("IsLimitedTimeFree"));
                        bookDetailBean.setLimitedTimeFreeExpSecond(freeBooksJSONObject.optInt("LimitedTimeFreeExpSecond"));
                        freeBooks.add(bookDetailBean);
                    }
                    // randomPick with size 1 replaces freeBooks with a new one-entry list chosen
                    // at random. An empty list comes back as is, and the handler then skips code
                    // 2.
                    freeBooks = randomPick(freeBooks, 1);
                    // This message is sent before the merge loop below, so the sign-in and
                    // free-book display can update before the local shelf is stored.
                    handler.sendEmptyMessage(2);//发出不同的消息，展示不同的UI
                    for (int i = 0; i < bookShelf.size(); i++) {
                        //为本地书架添加新书进行存储
                        CollBookBean collBookBean = bookShelf.get(i).getCollBookBean();
                        // Looks up the locally stored copy by the server book's id to decide
                        // between insert and update.
                        CollBookBean storedBook = BookDao.getInstance().getCollBook(collBookBean.get_id());
                        //不存在本地数据库中则直接添加进行存储
                        if (storedBook == null) {
                            BookDao.getInstance().saveCollBook(collBookBean);
                        } else {
                            //有更新内容并存储
                            if (collBookBean.getIsLimitFree() != storedBook.getIsLimitFree() || !collBookBean.getLastChapter().equals(storedBook.getLastChapter())) {
                                collBookBean.setUpdate(true);
                                BookDao.getInstance().saveCollBook(collBookBean);
                            }
                        }
                    }
                    // Code 1 is sent only after every shelf book has been checked, calling
                    // onShelfSynced and resetting syncIndex.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteBooks(List<String> bookIds) {
        // Also sets userSettings, which signIn reads.
        userSettings = AppPreferences.getInstance();

        httpClient = HttpClient.getInstance();
        deleteBooksLocal(bookIds);//删除本地书籍
    }

    //用户签到
    @Override
    public void signIn() {
        httpClient = HttpClient.getInstance();
        String userid = null;
        String sign = null;
        try {
            // userSettings is assigned only in syncShelf and deleteBooks, so one of them must have
            // run on this presenter before signIn.
            userid = AesUtils.encrypt("" + userSettings.getInt("ID", 0));
            // sign is the current time in whole seconds, encrypted the same way as the user ID.
            sign = AesUtils.encrypt("" + System.currentTimeMillis() / 1000);
            Map<String, String> params = new HashMap<>();
            params.put("userid", userid);
            params.put("sign", sign);
            String uR = "https://api.novel-service.example/novel/usersignin";
            httpClient.post(uR, params, new Callback() {
                // A network failure sends no message, so the view gets no reward callback.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    try {
                        String temp = AesUtils.decrypt(body);
                        JSONObject jsonResponse = new JSONObject(temp);
                        // All four reward fields are read with getInt, and any missing one aborts
                        // the reply before code 5 is sent.
                        JSONObject result = jsonResponse.getJSONObject("result");
                        rewardDays = result.getInt("rewardDays");
                        keepDays = result.getInt("keepDays");
                        rewardCoupon = result.getInt("rewardCoupon");
                        rewardStatus = result.getInt("rewardStatus");
                        handler.sendEmptyMessage(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks size distinct entries at random and returns them in a new list. When list has fewer
     * than size entries, it returns list itself. Example: 5 books and size 1, nextInt(5) gives 3,
     * and the result is a one-entry list holding list.get(3). Size 0 gives an empty new list.
     */
    public static List randomPick(List<BookDetailBean> list, int size) {

        if (list.size() >= size) {
            Random random = new Random();
            List newList = new ArrayList<>();
            List list1 = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                int num = random.nextInt(list.size());
                // Drawn indices are stored and compared as strings. On a repeat, i-- makes the
                // loop draw again, so it runs until size distinct indices are found.
                if (!newList.contains("" + num)) {
                    newList.add("" + num);
                    list1.add(list.get(num));
                } else {
                    i--;
                }
            }
            return list1;
        }
        return list;
    }

    /**
     * The no-argument constructor binds to the thread that created the presenter, so view calls
     * run there. A null view drops every code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.onShelfSynced();
                // The reset follows every completed sync, whether from syncShelf or
                // loadGroupShelf.
                syncIndex = 0;
            }
            if (msg.what == 2 && !freeBooks.isEmpty()) {
                // Reads the first entry of freeBooks as left by randomPick; a reply without a
                // free book shows neither it nor the sign-in state.
                view.showSignInAndFreeBook(signInStatus, freeBooks.get(0));//显示签到数据
            }
            if (msg.what == 3) {//删除成功
                view.onDeleteDone();
            }
            if (msg.what == 4) {
                view.showError();//显示错误
            }
            if (msg.what == 5) {
                view.showSignInReward(rewardStatus, keepDays, rewardDays, rewardCoupon);
            }
            if (msg.what == 6) {//关闭加载
                view.onShelfSyncFailed();
            }
        }
    };

    /**
     *删除本地书籍
     */
    private void deleteBooksLocal(List<String> bookIds) {
        // Runs synchronously on the caller's thread, handling one id at a time.
        for (int i = 0; i < bookIds.size(); i++) {
            CollBookBean collBook = BookDao.getInstance().getCollBook(bookIds.get(i));
            // The book id itself is used as the file path, and the file is removed only if it
            // exists.
            File file = new File(collBook.get_id());
            if (file.exists()) {
                file.delete();//路径存在则删除
            }
            // The reading record, the saved book and its chapters are removed in that order, all
            // keyed by the stored book's id.
            BookDao.getInstance().deleteBookRecord(collBook.get_id());
            BookDao.getInstance().deleteCollBook(collBook);
            BookDao.getInstance().deleteChapters(collBook.get_id());
        }
        // Code 3 is sent once after the loop, even for an empty id list.
        handler.sendEmptyMessage(3);
    }
}
