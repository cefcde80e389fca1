/*
 * Fetches a book's chapter list from the server, marks each chapter free or paid and hands the
 * finished list to the view. The OkHttp callback builds a new list on a background thread and
 * swaps it into the field. A Handler then calls showChapters or showError on the thread that
 * created the presenter. The paid flag comes from the chapter's IsVip value unless the whole book
 * is limited-time free or the chapter is in the purchased list.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.ChapterListContract;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListPresenter extends BasePresenter<ChapterListContract.View> implements ChapterListContract.Presenter {
    /**
     * Replaced by each complete reply, so only the last loaded book's chapters are held.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    private HttpClient httpClient;
    private AppPreferences userSettings;


    @Override
    public void loadChapters( boolean isLimitTimeFree,String bookId) {
        userSettings = AppPreferences.getInstance();
        String apiUrl = ApiUrls.chapterListUrl(bookId);
        httpClient = HttpClient.getInstance();
        httpClient.get(apiUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 2 calls view.showError, and the previously loaded chapter list is kept.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // Each reply fills a list of its own, which replaces the shown one only when it is
                // complete. A bad or non-200 reply keeps the old list and sends no message.
                final List<BookChapterBean> chapters = new ArrayList<>();
                try {
                    String temp=AesUtils.decrypt(body);
                    JSONObject jsonObject = new JSONObject(temp);
                    if(jsonObject.optInt("code")==200){
                        // Inside a 200 reply, a missing data object or chapterlist makes the
                        // following calls throw. The catch then sends no message.
                        jsonObject = jsonObject.optJSONObject("data");
                        JSONArray chapterList = jsonObject.optJSONArray("chapterlist");
                        // purchased may be absent, and the null check below then skips the
                        // purchase override.
                        JSONArray purchased = jsonObject.optJSONArray("purchased");
                        for (int i = 0; i < chapterList.length(); i++) {
                            JSONObject jsonObject2 = (JSONObject) chapterList.get(i);
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setBookId(jsonObject2.optString("BookId"));
                            bookChapterBean.setTitle(jsonObject2.optString("ChapterName"));
                            // The chapter's ID string is stored as its link and is also the key
                            // matched against purchased.
                            bookChapterBean.setLink(jsonObject2.optString("ID"));
                            bookChapterBean.setUnreadble(false);
                            // A limited-time-free book marks every chapter with 0, whatever its
                            // IsVip value.
                            if (isLimitTimeFree){
                                bookChapterBean.setIsVip(0);
                            }else{
                                //IsVIP：0为免费，1为收费
                                bookChapterBean.setIsVip(jsonObject2.optInt("IsVip"));//是否是收费章节
                            }

                            if (purchased != null) {
                                for (int l = 0; l < purchased.length(); l++) {
                                    // Purchased entries are compared as strings, so a numeric 1052
                                    // matches ID "1052". A match sets IsVip to 0 even for a paid
                                    // chapter, and each chapter is checked against every purchased
                                    // entry.
                                    if (jsonObject2.optString("ID").equals(String.valueOf(purchased.get(l)))) {
                                        bookChapterBean.setIsVip(0);
                                    }
                                }
                            }

                            chapters.add(bookChapterBean);
                        }
                        // The list is assigned on the network thread before code 1 is sent, so the
                        // handler reads the new list.
                        ChapterListPresenter.this.chapters = chapters;
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view is gone are dropped.
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.showChapters(chapters);
            }
            if (msg.what == 2) {
                view.showError();
            }
        }
    };
}
