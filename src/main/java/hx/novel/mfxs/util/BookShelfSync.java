/*
 * Uploads the local bookshelf to the server. syncBookShelves checks the stored login flag and
 * shelf owner, serializes the shelves from BookDao with Gson and wraps them with the user id. It
 * encrypts both that JSON and a timestamp in seconds with AesUtils and posts them as a form
 * through one OkHttp client with 5-second timeouts. The optional Runnable is the caller's only
 * sign that the sync is over.
 */
package hx.novel.mfxs.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.google.gson.Gson;

import hx.novel.mfxs.model.local.BookDao;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BookShelfSync {

    /**
     * Shared instance, made on the first getInstance call under a double-checked lock.
     */
    private static BookShelfSync instance;
    /**
     * Set on each sync call rather than in the constructor.
     */
    private AppPreferences prefs;

    // 网络连接超时，间隔
    public static final int CONNECT_TIMEOUT = 5;
    public static final int READ_TIMEOUT = 5;
    public static final int WRITE_TIMEOUT = 5;

    /**
     * Built once per instance and reused for every post, so posts share its connection pool.
     */
    private OkHttpClient client;

    /**
     * Holds the most recent posted call; each sync replaces it.
     */
    private Call call;

    /** The user whose server shelf this phone has taken; only over that shelf does it post its own. */
    public static final String KEY_SHELF_USER = "ShelfUser";

    public BookShelfSync() {
        // 创建OkHttpClient对象
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static BookShelfSync getInstance() {
        if (instance == null) {
            synchronized (BookShelfSync.class) {
                if (instance == null) {
                    instance = new BookShelfSync();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    public void syncBookShelves() {
        syncBookShelves(null);
    }

    /**
     * Posts the shelf (logged in, once the phone has taken the user's server shelf); then runs once
     * the post is answered or has failed, at once when nothing is posted.
     */
    public void syncBookShelves(final Runnable then) {

        // Read afresh on each call. The post happens only when the login flag is set and the
        // stored shelf owner equals the stored ID. Both reads default to 0, so the check also
        // passes when neither has been stored.
        prefs = AppPreferences.getInstance();

        // 登录后执行同步，未登录则忽略
        if (prefs.getBoolean(AppPreferences.KEY_IS_LOGIN, false) && prefs.getInt(KEY_SHELF_USER, 0) == prefs.getInt("ID", 0)) {

            String json = new Gson().toJson(BookDao.getInstance().getBookShelves());
            // Hand-built wrapper around the Gson array; for user 7 with no shelves it gives
            // {"userId":7,"bookShelves":[]}.
            json = "{\"userId\":"+prefs.getInt("ID", 0)+",\"bookShelves\":"+json+"}";

            // Seconds since the epoch, sent encrypted as the sign field.
            long timestamp = System.currentTimeMillis() / 1000;
            String stamp = timestamp + "";
            try {
                json = AesUtils.encrypt(json);
                stamp = AesUtils.encrypt(stamp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("json", json);
            formBodyBuilder.add("sign", stamp);

            Request request = new Request.Builder()
                    .url("http://backend.example/novel/syncbookshelves")
                    .post(formBodyBuilder.build())
                    .build();

            call = client.newCall(request);
            // OkHttp runs these callbacks on its own worker thread. A posted sync therefore runs
            // then off the caller's thread, while a skipped sync runs it on the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (then != null) then.run();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // then runs before the body is read, so it neither waits for nor sees the
                    // server's reply.
                    if (then != null) then.run();
                    String res = response.body().string();

                    try {
                        JSONObject resJson = new JSONObject(AesUtils.decrypt(res));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (then != null) {
            then.run();
        }
    }


}
