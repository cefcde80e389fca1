package hx.novel.mfxs;

import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for the app's servers inside the test: the app's HttpClient gets an OkHttp client
 * that answers each path set in replies with that JSON, AES-encrypted as the servers send it, and
 * fails any other request.
 */
public final class StandInServer {
    public final Map<String, String> replies = new HashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static StandInServer install() throws Exception {
        StandInServer server = new StandInServer();
        HttpClient httpClient = new HttpClient();
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(httpClient, new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            server.requests.add(path);
            String json = server.replies.get(path);
            if (json == null) {
                throw new IOException("no stand-in for " + path);
            }
            try {
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), AesUtils.encrypt(json)))
                        .build();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }).build());
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, httpClient);
        return server;
    }
}
