/*
 * Reading-screen presenter that fetches a book's chapter list, chapter status, chapter text and
 * purchase data over HTTP and hands the results to the attached ReaderContract.View. Each request
 * encrypts its parameters with AesUtils, runs asynchronously through HttpClient, and decrypts the
 * JSON reply inside an OkHttp callback on a background thread. Callbacks fill the shared fields
 * chapters, chapterInfos, chapterStatuses or buyChapterInfo, then post a numbered message to the
 * handler, which reads those fields on its own thread and calls the matching view method. A
 * successful payChapters chains into onLoadFailedAt to reload the chapter list with purchase
 * state, and detach clears pending messages.
 */
package hx.novel.mfxs.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.ReaderContract;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BuyChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterStatusBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.IoUtils;
import hx.novel.mfxs.widget.page.PageChapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadPresenter extends BasePresenter<ReaderContract.View> implements ReaderContract.Presenter {
    private static final String TAG = "ReadPresenter";

    private AppPreferences prefs;
    private HttpClient httpHelper;
    /**
     * Cleared and refilled by every chapter-list response, then passed by reference to the view
     * with message 2 or 8, so the view holds the same list object that a later response clears and
     * rebuilds.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    /**
     * Only ever grows: each fetched or cached chapter preview is appended, and message 1 sends the
     * whole accumulated list, not just the newest entry.
     */
    private List<ChapterInfoBean> chapterInfos = new ArrayList<>();
    /**
     * Also append-only; each status response adds one entry and message 3 passes the entire list.
     */
    private List<ChapterStatusBean> chapterStatuses = new ArrayList<>();
    /**
     * loadBatchPayInfo overwrites this single instance in place on each successful reply instead
     * of creating a new one; no message in this class sends it to the view.
     */
    private BuyChapterInfoBean buyChapterInfo = new BuyChapterInfoBean();
    // Delivers network results to the view on the main thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still be queued or arrive after the view is gone; the null check drops
            // them instead of calling into a missing view.
            if (view != null) {
                // Codes map to responses: 1 chapter previews, 2 chapter list, 3 chapter status, 7
                // loading state after a failure, 8 list reloaded after a purchase, 9 pay-option
                // list carried in msg.obj.
                if (msg.what == 1) {
                    view.showChapterInfo(chapterInfos);
                }
                if (msg.what == 2) {
                    view.showChapters(chapters);
                }
                if (msg.what == 5) {
                }
                if (msg.what == 6) {
                }
                if (msg.what == 7) {
                    view.showLoading();
                }
                if (msg.what == 8) {
                    // buyType is the int that onLoadFailedAt stored in the Bundle, which is the
                    // buyType payChapters passed along.
                    view.showChaptersAfterBuy(chapters, msg.getData().getInt("buyType"));
                }
                if (msg.what == 3) {
                    view.showChapterStatus(chapterStatuses);
                }
                if (msg.what == 9) {
                    // loadMultiChapterPayList is the only sender of code 9 in this class and
                    // always attaches a List of BuyChapterInfoBean, which is what makes this cast
                    // hold.
                    view.showBuyChapterInfo((List<BuyChapterInfoBean>) msg.obj);
                }
            }
        }
    };

    /**
     * Fetches the full chapter list for bookId, rebuilds chapters from it and posts message 2.
     * When isQuanBen is true every chapter is marked non-VIP; otherwise the server's IsVip flag is
     * used, and any chapter whose ID appears in the purchased array is reset to 0. A network
     * failure posts message 7 after 300 ms instead.
     */
    @Override
    public void onLoadFailed(final boolean isQuanBen , String bookId) {
        prefs = AppPreferences.getInstance();
        httpHelper = HttpClient.getInstance();
        String url = ApiUrls.chapterListUrl(bookId);
        httpHelper.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessageDelayed(7, 300L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole reply into memory; this callback runs on an
                // OkHttp worker thread, which is why results go through the handler rather than
                // straight to the view.
                String jsonStr = response.body().string();
                // Clearing happens before parsing, so a reply that fails to decrypt, fails to
                // parse or has a non-200 code leaves chapters empty and posts no message.
                chapters.clear();
                try {
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(jsonStr));
                    // Any code other than 200 is ignored without notifying the view.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        JSONArray jsonChapters = jsonData.optJSONArray("chapterlist");
                        JSONArray jsonPurchaseds = jsonData.optJSONArray("purchased");
                        for (int i=0; i<jsonChapters.length(); i++) {
                            JSONObject chapter = (JSONObject) jsonChapters.get(i);
                            BookChapterBean bookChapter = new BookChapterBean();
                            bookChapter.setBookId(chapter.optString("BookId"));
                            bookChapter.setTitle(chapter.optString("ChapterName"));
                            bookChapter.setLink(chapter.optString("ID"));
                            bookChapter.setUnreadble(false);
                            if (isQuanBen) {
                                bookChapter.setIsVip(0);
                            } else {
                                bookChapter.setIsVip(chapter.optInt("IsVip"));
                            }

                            // The purchased array is optional; when present, each chapter ID is
                            // compared as a string against every entry, so numeric and string
                            // entries both match. Example: chapter ID "105" with purchased [101,
                            // 105] matches the second entry and ends with IsVip 0. Work grows with
                            // chapters times purchased entries.
                            if (jsonPurchaseds != null) {
                                for (int j=0; j<jsonPurchaseds.length(); j++) {
                                    if (chapter.optString("ID").equals(String.valueOf(jsonPurchaseds.get(j)))) {
                                        bookChapter.setIsVip(0);
                                    }
                                }
                            }
                            chapters.add(bookChapter);
                        }
                        handler.sendEmptyMessage(2);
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
     * Same chapter-list fetch and parse as onLoadFailed, but the result goes out as message 8 with
     * acid stored under buyType so the view can tell which purchase caused the reload. Here a
     * network failure posts nothing and the unreadable flag is left unset.
     */
    @Override
    public void onLoadFailedAt(final boolean isQuanBen, String bookId, final int acid) {
        prefs = AppPreferences.getInstance();
        String url = ApiUrls.chapterListUrl(bookId);

        httpHelper = HttpClient.getInstance();
        httpHelper.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                chapters.clear();
                try {
                    JSONObject jsonObject = new JSONObject(AesUtils.decrypt(jsonStr));
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        JSONArray jsonChapters = jsonData.optJSONArray("chapterlist");
                        JSONArray jsonPurchaseds = jsonData.optJSONArray("purchased");
                        for (int i=0; i<jsonChapters.length(); i++) {
                            JSONObject chapter = (JSONObject) jsonChapters.get(i);
                            BookChapterBean bookChapter = new BookChapterBean();
                            bookChapter.setBookId(chapter.optString("BookId"));
                            bookChapter.setTitle(chapter.optString("ChapterName"));
                            bookChapter.setLink(chapter.optString("ID"));
                            if (isQuanBen) {
                                bookChapter.setIsVip(0);
                            } else {
                                bookChapter.setIsVip(chapter.optInt("IsVip"));
                            }

                            if (jsonPurchaseds != null) {
                                for (int j=0; j<jsonPurchaseds.length(); j++) {
                                    if (chapter.optString("ID").equals(String.valueOf(jsonPurchaseds.get(j)))) {
                                        bookChapter.setIsVip(0);
                                    }
                                }
                            }
                            chapters.add(bookChapter);
                        }
                        // A Bundle carries the int because message 8 needs both the list, read
                        // from the field, and the buy type.
                        Bundle bundle = new Bundle();
                        bundle.putInt("buyType", acid);
                        Message msg = new Message();
                        msg.what = 8;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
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
     * Requests the status of the first chapter in the given list only, appends one
     * ChapterStatusBean to chapterStatuses and posts message 3. Parameters are AES-encrypted, and
     * the sign (the current Unix time in seconds, encrypted) is appended only when the user is
     * logged in.
     */
    @Override
    public void loadChapterContent(final String bookId, final List<PageChapter> chapters) {
        prefs = AppPreferences.getInstance();

        // A null or empty list returns before any preference lookup result is used or any request
        // is made.
        if (chapters == null || chapters.size() <= 0) return;
        String newId = chapters.get(0).getChapterId();
        long currentTamp = System.currentTimeMillis()/1000;
        // If encryption throws partway, values not yet encrypted keep these initial forms: uid
        // empty, bid and newId plain, sign null.
        String uid = "";
        String bid = bookId;
        String sign = null;
        try {
            // The user ID defaults to 0 when the preference has never been set.
            uid = AesUtils.encrypt("" + prefs.getInt("ID", 0));
            bid = AesUtils.encrypt(bookId);
            newId = AesUtils.encrypt(newId);
            sign = AesUtils.encrypt("" + currentTamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url;
        if (prefs.getBoolean("is_login", false)) {
            url = ApiUrls.chapterStatusUrl(uid, bid, newId) + "&sign=" + sign;
        } else {
            url = ApiUrls.chapterStatusUrl(uid, bid, newId);
        }

        httpHelper = HttpClient.getInstance();
        httpHelper.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String jsonStr = response.body().string();
                try {
                    String str = AesUtils.decrypt(jsonStr);
                    JSONObject jsonObject = new JSONObject(str);
                    // getJSONObject throws when data is missing; the catch then skips both the
                    // append and message 3. The reply code is not checked here.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    ChapterStatusBean status = new ChapterStatusBean();
                    status.setBookid(bookId);
                    // ID and title come from the caller's list, captured through the final
                    // parameter, not from the reply.
                    status.setChapterId(chapters.get(0).getChapterId());
                    status.setChapterTitle(chapters.get(0).getTitle());
                    status.setIsVip(jsonData.optInt("IsVip"));
                    status.setIsLimitTimeFree(jsonData.optInt("IsLimitTimeFree"));
                    status.setUserFreeReward(jsonData.optInt("UserFreeReward"));
                    chapterStatuses.add(status);
                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For each chapter without cached content, starts an independent request for its text, saves
     * the data through BookDao, appends a preview to chapterInfos and posts message 1; non-200
     * replies and network failures post 7. Cached chapters make no request, and only the one at
     * index 0 is read from its cache file to post a preview. Requests run concurrently, so
     * previews can arrive in any order.
     */
    @Override
    public void preloadChapter(final String bookId, List<PageChapter> chapters) {
        int len = chapters.size();
        Queue<String> reqQueue = new ArrayDeque<>(chapters.size());

        String encodeBookId;
        for (int i = 0; i < len; i++) {
            final PageChapter chapter = chapters.get(i);
            // The cache is keyed by the chapter title, matching saveChapter and getBookFile, which
            // also take the title.
            if (!BookManager.hasContent(bookId, chapter.getTitle())) {
                encodeBookId = null;
                String chapterId = null;
                try {
                    encodeBookId = AesUtils.encrypt(bookId);
                    chapterId = AesUtils.encrypt(chapter.getChapterId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                httpHelper = HttpClient.getInstance();
                // Dots in the encrypted book and chapter IDs are replaced with '=' before they go
                // into the chapter URL.
                httpHelper.enqueue(ApiUrls.chapterUrl(encodeBookId.replaceAll("\\.", "="), chapterId.replaceAll("\\.", "=")), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String jsonStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(jsonStr));

                            if (jsonObject.optInt("code") == 200) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                                chapterInfoBean.setBookId(jsonData.optString("BookId"));
                                chapterInfoBean.setChapterId(jsonData.optString("ChapterId"));
                                String details = jsonData.optString("Details");
                                // The preview keeps at most the first 39 characters and then
                                // removes newlines. Example: a 100-character text with two
                                // newlines in its first 39 characters gives a 37-character
                                // preview.
                                chapterInfoBean.setDetails(details.substring(0, Math.min(39, details.length())).replace("\n", ""));
                                chapterInfoBean.setPrice(jsonData.optString("Price"));
                                chapterInfoBean.setIsVip(jsonData.optString("IsVip"));
                                chapterInfoBean.setWordCount(jsonData.optString("WordCount"));
                                // Stored under the page chapter's book ID and title rather than
                                // the BookId from the reply.
                                BookDao.getInstance().saveChapter(chapter.getBookId(), chapter.getTitle(), jsonData);
                                chapterInfos.add(chapterInfoBean);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(7);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                reqQueue.add(chapter.getTitle());
            } else {
                // Only the first chapter gets a preview from cache; later cached chapters add
                // nothing to chapterInfos.
                if (i == 0) {
                    ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                    chapterInfoBean.setChapterId(chapter.getChapterId());
                    chapterInfoBean.setBookId(bookId);
                    chapterInfoBean.setDetails(readChapterInfoCache(bookId, chapter.getTitle()).getDetails());
                    chapterInfos.add(chapterInfoBean);
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Reads a serialized ChapterInfoBean from the chapter's cache file and returns a new bean with
     * the decrypted book ID, chapter ID and a 39-character, newline-free preview of the decrypted
     * text. An empty file gives null; on a read or decrypt failure, fields set before the failure
     * keep their values and the rest stay unset.
     */
    private ChapterInfoBean readChapterInfoCache(String bookId, String chapterTitle) {
        ChapterInfoBean details = null;
        File file = BookManager.getBookFile(bookId, chapterTitle);
        // File.length() returns 0 for a missing file as well as an empty one, so both cases return
        // null.
        if (file.length() != 0) {
            details = new ChapterInfoBean();
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                ChapterInfoBean info = (ChapterInfoBean) objectInputStream.readObject();
                String text = AesUtils.decrypt(info.getDetails());
                details.setDetails(text.substring(0, Math.min(39, text.length())).replace("\n", ""));
                details.setBookId(AesUtils.decrypt(info.getBookId()));
                details.setChapterId(AesUtils.decrypt(info.getChapterId()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the ObjectInputStream also closes the FileInputStream it wraps.
                if (objectInputStream != null) {
                    IoUtils.close(objectInputStream);
                }
            }
        }
        return details;
    }

    /**
     * Fetches purchase options at chapterId and posts them in message 9 as a four-element list in
     * the order of the result keys CurrentChapter, After50Chapters, After100Chapters and
     * AfterAllChapters. A network failure or a non-200 code posts message 6 instead.
     */
    public void loadMultiChapterPayList(String bookId, String chapterId) {
        prefs = AppPreferences.getInstance();

        Map<String, String> req = new HashMap<>();
        // uid is sent only for logged-in users; bookid, chapterid and sign are sent every time,
        // each AES-encrypted.
        if (prefs.getBoolean("is_login", false)) {
            try {
                req.put("uid", AesUtils.encrypt("" + prefs.getInt("ID", 0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            long currentTamp = System.currentTimeMillis()/1000;
            req.put("bookid", AesUtils.encrypt(bookId));
            req.put("chapterid", AesUtils.encrypt(chapterId));
            req.put("sign", AesUtils.encrypt(currentTamp + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpHelper = HttpClient.getInstance();
        httpHelper.post("http://api.novelservice.example/novel/GetMultiChapterPayList", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject json = new JSONObject(AesUtils.decrypt(str));
                    // getInt throws if code is missing, which falls through to the outer catch and
                    // posts nothing.
                    if (json.getInt("code") == 200) {
                        List<BuyChapterInfoBean> batchChapterInfo = new ArrayList<>();
                        JSONObject result = json.getJSONObject("result");
                        Log.d("1111", "阅读界面buy:" + AesUtils.decrypt(str));

                        BuyChapterInfoBean info = new BuyChapterInfoBean();
                        // A missing object for any of the four keys throws from getJSONObject and
                        // abandons the whole list. A missing field inside one object only marks
                        // that option with Visable 1.
                        JSONObject json1 = result.getJSONObject("CurrentChapter");
                        // Only the first entry carries the user's coin balances, read from result
                        // rather than from the chapter object.
                        info.setUserTotalCoin(result.optInt("UserTotalCoin"));
                        info.setUserBookCoin(result.optInt("UserBookCoin"));
                        try {
                            info.setPayName(json1.getString("PayName"));
                            info.setVisable(json1.getInt("Visable"));
                            info.setPriceCoin(json1.getInt("PriceCoin"));
                            info.setRewardCoin(json1.getString("RewardCoin"));
                            info.setRewardLabel(json1.getString("RewardLabel"));
                        } catch (Exception e) {
                            // Fields read before the failing one keep their values; only Visable
                            // is forced to 1.
                            info.setVisable(1);
                        }
                        batchChapterInfo.add(info);

                        BuyChapterInfoBean info1 = new BuyChapterInfoBean();
                        JSONObject json2 = result.getJSONObject("After50Chapters");
                        try {
                            info1.setPayName(json2.getString("PayName"));
                            info1.setVisable(json2.getInt("Visable"));
                            info1.setPriceCoin(json2.getInt("PriceCoin"));
                            info1.setRewardCoin(json2.getString("RewardCoin"));
                            info1.setRewardLabel(json2.getString("RewardLabel"));
                        } catch (Exception e) {
                            info1.setVisable(1);
                        }
                        batchChapterInfo.add(info1);


                        BuyChapterInfoBean info2 = new BuyChapterInfoBean();
                        JSONObject json3 = result.getJSONObject("After100Chapters");
                        try {
                            info2.setPayName(json3.getString("PayName"));
                            info2.setVisable(json3.getInt("Visable"));
                            info2.setPriceCoin(json3.getInt("PriceCoin"));
                            info2.setRewardCoin(json3.getString("RewardCoin"));
                            info2.setRewardLabel(json3.getString("RewardLabel"));
                        } catch (Exception e)  {
                            info2.setVisable(1);
                        }
                        batchChapterInfo.add(info2);


                        BuyChapterInfoBean info3 = new BuyChapterInfoBean();
                        JSONObject json4 = result.getJSONObject("AfterAllChapters");
                        try {
                            info3.setPayName(json4.getString("PayName"));
                            info3.setVisable(json4.getInt("Visable"));
                            info3.setPriceCoin(json4.getInt("PriceCoin"));
                            info3.setRewardCoin(json4.getString("RewardCoin"));
                            info3.setRewardLabel(json4.getString("RewardLabel"));
                        } catch (Exception e) {
                            info3.setVisable(1);
                        }
                        batchChapterInfo.add(info3);
                        handler.obtainMessage(9, batchChapterInfo).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Buys either one chapter or a run of chapters, choosing the endpoint and parameter names from
     * buyType and sending the encrypted buyType as after in the bulk case. On code 200 or 446 it
     * reloads the chapter list through onLoadFailedAt and posts 5; code 444 posts 6, a network
     * failure posts 4, and any other code posts nothing.
     */
    public void payChapters(final String bookId, String chapterId, int buyMore, final int buyType) {

        prefs = AppPreferences.getInstance();

        httpHelper = HttpClient.getInstance();
        long currentTamp = System.currentTimeMillis()/1000;
        // Encryption stops at the first exception, so the value that failed and every value after
        // it stay null in the request map.
        String uid = null, bid = null, cid = null, after = null, packagename = null, ostype = null, acid = null, ver = null, sign = null;

        try {
            uid = AesUtils.encrypt("" + prefs.getInt("ID", 0));
            bid = AesUtils.encrypt(bookId);
            cid = AesUtils.encrypt(chapterId);
            packagename = AesUtils.encrypt("hx.novel.mfxs");
            ostype = AesUtils.encrypt("Android");
            acid = AesUtils.encrypt(ApiUrls.acid);
            sign = AesUtils.encrypt(currentTamp + "");
            after = AesUtils.encrypt(buyType + "");
            ver = AesUtils.encrypt("1.3.2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> post = new HashMap<>();
        String helpUrl = "";
        // a buy type above 1 purchases the following chapters in bulk
        if (buyType <= 1) {
            // The single-chapter request names its IDs bid and cid; the bulk request uses bookid
            // and chapterid and adds after.
            post.put("uid", uid);
            post.put("bid", bid);
            post.put("cid", cid);
            post.put("packagename", packagename);
            post.put("acid", acid);
            post.put("ostype", ostype);
            post.put("sign", sign);
            post.put("ver", ver);
            helpUrl = "http://api.novelservice.example/novel/paychapter";
        } else {
            post.put("uid", uid);
            post.put("bookid", bid);
            post.put("chapterid", cid);
            post.put("after", after);
            post.put("ver", ver);
            post.put("packagename", packagename);
            post.put("acid", acid);
            post.put("ostype", ostype);
            post.put("sign", sign);
            helpUrl = "http://api.novelservice.example/novel/PayMultiChapters";
        }

        httpHelper.post(helpUrl, post, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();

                try {
                    int code = new JSONObject(AesUtils.decrypt(str)).optInt("code");
                    if (code == 200 || code == 446) {
                        // Code 446 takes the same path as success. The reload is asynchronous, so
                        // message 5 is queued before the message 8 that the reload later posts.
                        onLoadFailedAt(false, bookId, buyType);
                        handler.sendEmptyMessage(5);
                    } else if (code == 444) {
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the price of the chapter range from beginChapterId to endChapterId and, on code
     * 200, writes the pay name, Visable, price, reward fields and ChaptersCount into the shared
     * buyChapterInfo. It posts no message, and network failures are ignored.
     */
    public void loadBatchPayInfo(String bookId, String beginChapterId, String endChapterId) {

        prefs = AppPreferences.getInstance();

        httpHelper = HttpClient.getInstance();
        Log.d("1111", "区间购买信息id ：" + beginChapterId + " " + endChapterId);
        long currentTamp = System.currentTimeMillis()/1000;
        String uid = null, bid = null, beginCid = null, endCid = null, sign = null;

        try {
            uid = AesUtils.encrypt("" + prefs.getInt("ID", 0));
            bid = AesUtils.encrypt(bookId);
            sign = AesUtils.encrypt(currentTamp + "");
            beginCid = AesUtils.encrypt(beginChapterId);
            endCid = AesUtils.encrypt(endChapterId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> post = new HashMap<>();
        // This endpoint names the user parameter userid, not uid as in the other requests.
        post.put("userid", uid);
        post.put("bookid", bid);
        post.put("beginchapterid", beginCid);
        post.put("endchapterid", endCid);
        post.put("sign", sign);

        httpHelper.post("http://api.novelservice.example/novel/GetChapterBatchPayInfo.html", post, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    String str1 = AesUtils.decrypt(str);
                    Log.d("1111", "区间购买信息：" + str1);
                    JSONObject json = new JSONObject(str1);
                    if (json.optInt("code") == 200) {
                        // If result is missing, optJSONObject returns null and the first setter
                        // throws inside the try, leaving buyChapterInfo with its previous values.
                        JSONObject result = json.optJSONObject("result");
                        buyChapterInfo.setPayName(result.optString("PayName"));
                        buyChapterInfo.setVisable(result.optInt("Visable"));
                        buyChapterInfo.setPriceCoin(result.optInt("PriceCoin"));
                        buyChapterInfo.setRewardCoin(result.optString("RewardCoin"));
                        buyChapterInfo.setRewardLabel(result.optString("RewardLabel"));
                        buyChapterInfo.setChaptersCount(result.optInt("ChaptersCount"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Buys the range from beginChapterId to endChapterId, sending chaptersCount encrypted as
     * given. The reply is only decrypted and logged: no message is posted and the chapter list is
     * not reloaded, unlike payChapters.
     */
    public void batchPayChapters(String bookId, String beginChapterId, String endChapterId, String chaptersCount) {

        prefs = AppPreferences.getInstance();

        httpHelper = HttpClient.getInstance();
        long currentTamp = System.currentTimeMillis()/1000;
        String uid = null, bid = null, cid1 = null, cid2 = null, count = null, packagename = null, ostype = null, acid = null, ver = null, sign = null;
        try {
            uid = AesUtils.encrypt("" + prefs.getInt("ID", 0));
            bid = AesUtils.encrypt(bookId);
            cid1 = AesUtils.encrypt(beginChapterId);
            cid2 = AesUtils.encrypt(endChapterId);
            count = AesUtils.encrypt(chaptersCount);
            packagename = AesUtils.encrypt("hx.novel.mfxs");
            ostype = AesUtils.encrypt("Android");
            acid = AesUtils.encrypt(ApiUrls.acid);
            sign = AesUtils.encrypt(currentTamp + "");
            ver = AesUtils.encrypt("1.3.2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> req = new HashMap<>();
        req.put("userid", uid);
        req.put("bookid", bid);
        req.put("beginchapterid", cid1);
        req.put("endchapterid", cid2);
        req.put("chaptercount", count);
        req.put("ver", ver);
        req.put("packagename", packagename);
        req.put("ostype", ostype);
        req.put("acid", acid);
        req.put("sign", sign);

        httpHelper.post("http://api.novelservice.example/novel/BatchPayChapters.html", req, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    String str1 = AesUtils.decrypt(str);
                    Log.d("1111", "购买是否成功：" + str1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        handler.removeCallbacksAndMessages(null);
    }

}
