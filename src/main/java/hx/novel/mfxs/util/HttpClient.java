/*
 * Wraps one OkHttp client with five-second connect, read and write timeouts, and builds GET, form
 * POST, multipart upload and file download requests on it. Most callers reach it through
 * getInstance. The enqueue, get, post and request overloads all route to asyncGet or asyncPost,
 * which queue the call on OkHttp's dispatcher and report to the caller's Callback on OkHttp's
 * threads. Each async method stores its call in currentCall, so that field holds only the latest
 * one, while cancelAll stops every call this client has queued or running.
 */
package hx.novel.mfxs.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    public final static int DEFAULT_CONNECT_TIMEOUT = 5;// 连接超时S
    public final static int DEFAULT_READ_TIMEOUT = 5;// 读数据超时S
    public final static int DEFAULT_WRITE_TIMEOUT = 5;// 写数据超时

    private OkHttpClient client;

    private Call currentCall;

    private static HttpClient instance = null;

    public HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        return chain.proceed(original);
                    }
                })
                .build();
    }

    /**
     * Lazy double-checked singleton. The constructor stays public, so other instances can still be
     * made, each with its own client and dispatcher, and cancelAll on one does not reach the
     * others.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 同步get
     *
     * @param url 地址
     * @return Call
     */
    public Call get(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return client.newCall(request);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * The Request builder defaults to GET, so this sends the same request as get(String) but
     * enqueues it at once.
     */
    public void asyncGet(String url, Callback callBack) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        currentCall = client.newCall(request);
        currentCall.enqueue(callBack);
    }

    /**
     * 异步请求，附带表单参数
     *
     * @param url      地址
     * @param params   参数
     * @param callback 异步回调
     */
    public void asyncPost(String url, Map<String, String> params, Callback callback) {

        // Each map entry becomes one form-encoded field; an empty map posts an empty form.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }

        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        currentCall = client.newCall(request);
        currentCall.enqueue(callback);
    }

    /**
     * The forms in which the app's requests are made: a URL alone is a GET, a URL with a map a
     * form POST.
     */
    public void enqueue(String url, Callback callback) {
        asyncGet(url, callback);
    }

    public void enqueue(String url, Map<String, String> params, Callback callback) {
        asyncPost(url, params, callback);
    }

    public void get(String url, Callback callback) {
        asyncGet(url, callback);
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        asyncPost(url, params, callback);
    }

    public void request(String url, Callback callback) {
        asyncGet(url, callback);
    }

    public void request(String url, Map<String, String> params, Callback callback) {
        asyncPost(url, params, callback);
    }

    /**
     * Sends the file at path as one multipart part whose field name is the MIME major type and
     * whose file name is name: for photo.png the type is image/png, so the field is image.
     */
    public void asyncUpload(String url, String path, String name, Callback callback) {

        File imageFile = new File(path);
        MediaType mediaType = MediaType.parse(guessMimeType(path));

        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(mediaType.type(), name, RequestBody.create(mediaType, imageFile))
                .build();

        Request request = new Request.Builder()
                .addHeader("Authorization", "Client-ID YOUR_CLIENT_ID")
                .url(url)
                .post(multipartBody)
                .build();
        currentCall = client.newCall(request);
        currentCall.enqueue(callback);
    }

    /**
     * Looks the type up from the path's extension with the JDK file name map and falls back to
     * application/octet-stream for unknown extensions, so MediaType.parse always gets a value.
     */
    private static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Streams the response body in 2048-byte chunks into dirPath/fileName, replacing any existing
     * file. An IOException while copying deletes the partial file.
     */
    public void asyncDownload(final String url, final String dirPath, final String fileName) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        currentCall = client.newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];

                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(dirPath, fileName);
                    fos = new FileOutputStream(file);
                    while (true) {
                        // read returns how many bytes it filled, or -1 at end of stream; only that
                        // many bytes of buf are written.
                        int offset = is.read(buf);
                        if (offset == -1) {
                            break;
                        }

                        fos.write(buf, 0, offset);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(dirPath, fileName).delete();
                } finally {
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });

    }

}
