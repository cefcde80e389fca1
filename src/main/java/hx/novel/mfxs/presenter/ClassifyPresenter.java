/*
 * Loads the book categories for female and male readers from the server, decrypts and parses the
 * reply on the network thread, then posts a message so the handler passes both lists to the view.
 * Message 1 shows the categories and message 2 reports a load error. Messages that arrive once the
 * view is null are ignored.
 */
package hx.novel.mfxs.presenter;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.book.contract.ClassifyContract;
import hx.novel.mfxs.model.bean.BookClassifyBean;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyPresenter extends BasePresenter<ClassifyContract.View> implements ClassifyContract.Presenter {

    /**
     * Both lists are cleared and rebuilt on each reply that gets past decryption, so a reload
     * replaces the earlier results.
     */
    private List<BookClassifyBean> maleCategories = new ArrayList<>();
    private List<BookClassifyBean> femaleCategories = new ArrayList<>();
    HttpClient httpClient;

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showClassify(maleCategories, femaleCategories);
                }
                if (msg.what == 2) {
                    view.showLoadError();
                }
            }
        }
    };

    @Override
    public void loadClassify() {
        httpClient = HttpClient.getInstance();
        String url = "http://api.bookserver.example/novel/booksubcategorylist.html";
        httpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only network failures post 2; a reply that fails to decrypt or parse posts
                // nothing.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String json = AesUtils.decrypt(result);
                    JSONObject objects = new JSONObject(json);
                    JSONObject data = objects.optJSONObject("result");

                    // Clearing happens before the arrays are read, so a reply that fails later
                    // leaves the lists empty or partly filled without a message.
                    maleCategories.clear();
                    femaleCategories.clear();
                    // getJSONArray throws when the key is missing, which aborts the whole parse
                    // with no message to the view.
                    JSONArray feArray = data.getJSONArray("female");
                    for (int i = 0; i < feArray.length(); i++) {
                        BookClassifyBean bean = new BookClassifyBean();
                        JSONObject jsonObject = feArray.getJSONObject(i);
                        bean.setBookCount(jsonObject.optInt("BookCount"));
                        bean.setCategoryName(jsonObject.optString("CategoryName"));
                        bean.setSubCategoryId(jsonObject.optInt("SubCategoryId"));
                        bean.setCoverUrl(jsonObject.optString("CoverUrl"));
                        // Female categories are kept only when they have more than 2 books, so a
                        // count of 3 stays and a count of 2 is dropped.
                        if(bean.getBookCount() > 2) {
                            femaleCategories.add(bean);
                        }
                    }

                    JSONArray maArray = data.getJSONArray("male");
                    for (int i = 0; i < maArray.length(); i++) {
                        BookClassifyBean bean = new BookClassifyBean();
                        JSONObject jsonObject = maArray.getJSONObject(i);
                        bean.setBookCount(jsonObject.optInt("BookCount"));
                        bean.setCategoryName(jsonObject.optString("CategoryName"));
                        bean.setSubCategoryId(jsonObject.optInt("SubCategoryId"));
                        bean.setCoverUrl(jsonObject.optString("CoverUrl"));
                        // Male categories are kept when they have 2 or more books, so a count of 2
                        // stays.
                        if(bean.getBookCount() >= 2) {
                            maleCategories.add(bean);
                        }
                    }
                    // Posted after both lists are built, so the view receives them together.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
