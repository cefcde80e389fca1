/*
 * Loads a book's details over the network. The request URL is built from the intent's "BookId"
 * extra, then the response is decrypted and parsed into a BookDetailBean. The result reaches
 * callers only through a listener set with setListener beforehand, and request failures produce no
 * callback.
 */
package hx.novel.mfxs.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;

import org.json.JSONObject;

public class MyIntentService extends IntentService {
    private HttpClient httpClient;
    private BookDetailBean bookDetail = null;
    private BookDetailListener listener;
    public interface BookDetailListener{
        void onDetailLoaded(BookDetailBean bookDetail);
    }
    public MyIntentService() {
        super("MyIntentService");
    }
    /**
     * Must be called before a response arrives, since onResponse calls the listener without a null
     * check.
     */
    public void setListener(BookDetailListener l){
        listener = l;
    }
    public BookDetailListener getListener(){
        return listener;
    }
    @Override
    protected void onHandleIntent(@Nullable Intent workIntent) {
        httpClient = HttpClient.getInstance();
        // The intent must carry the book id under the key "BookId"; it goes into the URL
        // unchecked.
        String bookId = workIntent.getStringExtra("BookId");
        httpClient.request(ApiUrls.bookDetailUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into one string, which is then decrypted.
                String resStr = response.body().string();
                try {
                    String decrypted = AesUtils.decrypt(resStr);
                    // If "book" is absent, book is null and the first optString throws; the catch
                    // below swallows it and no detail is delivered.
                    JSONObject book = new JSONObject(decrypted).optJSONObject("book");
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
                    //解析价格
                    String price = book.optString("Price");
                    // A price of "0" becomes the free label; "5" becomes "5书币/千字". A missing Price
                    // gives "" and so "书币/千字" alone.
                    if (price.equals("0"))
                        bookDetail.setPrice("免费");
                    else
                        bookDetail.setPrice(price + "书币/千字");
                    //解析是否完结
                    if (book.optInt("Finished") == 1) {
                        // Finished equal to 1 marks the book both ended and hasCp; any other
                        // value, including a missing field (read as 0), clears both.
                        bookDetail.setIsEnd(true);
                        bookDetail.setHasCp(true);
                    } else {
                        bookDetail.setIsEnd(false);
                        bookDetail.setHasCp(false);
                    }
                    //LastChapter 变量
                    JSONObject lastChapter = book.optJSONObject("LastChapter");
                    bookDetail.setLastChapter(lastChapter == null ? "" : lastChapter.optString("ChapterName"));
                    // A null listener throws here and the exception is caught and printed, so the
                    // parsed detail is dropped.
                    listener.onDetailLoaded(bookDetail);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
