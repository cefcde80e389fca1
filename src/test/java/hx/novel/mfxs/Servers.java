package hx.novel.mfxs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import hx.novel.mfxs.book.contract.LoginContract;
import hx.novel.mfxs.presenter.LoginPresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What tests need of the stand-in servers (stubs/server/start.sh): their log, and waiting on the
 * main looper for the app's answers to arrive.
 */
public final class Servers {

    public static String log() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
    }

    /** The last SMS code the server sent to the phone. */
    public static String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** How many requests the server logged whose line contains the text. */
    public static int requests(String text) throws Exception {
        int count = 0;
        for (String line : log().split("\n")) {
            if (line.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Overrides the server's online settings (a JSON object; null drops an override). A test that
     * changes them resets them afterwards: other tests share the server.
     */
    public static void settings(String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(
                "http://config.partner.example/zsjh/settings/hx.novel.mfxs").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertTrue(post.getResponseCode() == 200);
        post.disconnect();
    }

    /** A new user logs in as on the guide page, with the code the server sent; returns the phone. */
    public static String login() throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        LoginPresenter presenter = new LoginPresenter();
        Recorder screen = new Recorder();
        presenter.attach(screen.view(LoginContract.View2.class));
        Map<String, String> params = new HashMap<>();
        params.put("pn", AesUtils.encrypt(phone));
        params.put("sign", AesUtils.encrypt("" + System.currentTimeMillis() / 1000));
        params.put("type", AesUtils.encrypt("4"));
        presenter.sendSmsCode(params);
        waitFor(() -> smsCode(phone) != null);
        presenter.login(phone, smsCode(phone));
        screen.await("onLoginSuccess");
        return phone;
    }

    /**
     * From now on the app reads each reply to a path ending with the text with its plain text
     * changed; a change to null gives a page that is no reply, as a hotspot's login page.
     */
    public static void reply(String path, UnaryOperator<String> change) throws Exception {
        client(builder -> builder.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (!chain.request().url().encodedPath().endsWith(path)) {
                        return response;
                    }
                    try {
                        String plain = change.apply(AesUtils.decrypt(response.body().string()));
                        String body = plain == null ? "<html>请先登录</html>" : AesUtils.encrypt(plain);
                        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                }));
    }

    /** The app's HTTP client, changed as the test needs. */
    public static OkHttpClient client(UnaryOperator<OkHttpClient.Builder> change) throws Exception {
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient changed = change.apply(((OkHttpClient) client.get(HttpClient.getInstance())).newBuilder()).build();
        client.set(HttpClient.getInstance(), changed);
        return changed;
    }

    /** From now on the app reaches no host. */
    public static void offline() throws Exception {
        client(builder -> builder.dns(host -> {
            throw new UnknownHostException(host);
        }));
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
