/*
 * Holds what every ad manager shares: the application context, device id, configuration values and
 * one static list per placement, so all subclass instances read the same lists. loadAds starts two
 * independent loads. The first is a NativeAD request for up to 10 ads into gdtAds, made only when
 * appId has more than 8 characters. The second is an HTTP request whose AES-decrypted JSON is
 * sorted into spread, banner, feed and book-cover lists by AdType. Only the HTTP outcome is
 * signalled, through the Handler, to the static AdManagerListener: onReady on success and
 * onFallback otherwise. Subclasses then choose entries with pickWeightedIndex and report clicks
 * and exposures through reportAdEvent.
 */
package zsjh.advertising.system.loader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.HttpClient;
import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.model.AdData;
import zsjh.advertising.system.network.DownloadUtils;

public abstract class BaseAdManager {

    /**
     * Static, so the application context from the most recently constructed manager is the one
     * every manager uses.
     */
    protected static Context appContext;
    /**
     * One listener for all managers; a setListener call from any subclass replaces whatever
     * another one registered.
     */
    protected static AdManagerListener listener;

    protected static String packageName, deviceId, appId, posId;
    protected static int platform, appIcon;
    protected static NativeAD nativeAd;
    private static HttpClient httpClient;

    /**
     * Each list is cleared and refilled by a successful load, and its contents are visible to
     * every subclass.
     */
    protected static List<AdData> spreadAds = new ArrayList<>();
    protected static List<AdData> bannerAds = new ArrayList<>();
    protected static List<AdData> feedAds = new ArrayList<>();
    protected static List<AdData> bookCoverAds = new ArrayList<>();
    protected static List<AdData> gdtAds = new ArrayList<>();

    private final String tag = "AdManager";

    @SuppressLint("MissingPermission")
    protected BaseAdManager(Context context) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an Activity.
        appContext = context.getApplicationContext();
        httpClient = HttpClient.getInstance();

        // On M and later, without the READ_PHONE_STATE grant, the ANDROID_ID setting is used. With
        // the grant, or below M, TelephonyManager.getDeviceId is used. The value is sent as "imei"
        // by reportAdEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
        } else {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
    }

    protected void setListener(AdManagerListener listener) {
        BaseAdManager.listener = listener;
    }

    /**
     * Moves the results of the HTTP callbacks, which run on OkHttp's thread, onto this Handler's
     * looper. Message 1 calls onReady and message 2 calls onFallback. The listener is read when
     * the message is handled, not when it is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                listener.onReady();
            }

            if (msg.what == 2) {
                listener.onFallback();
            }
        }
    };

    protected void loadAds() {
        // The SDK request is made only when appId has more than 8 characters; the server request
        // below is made regardless.
        if (appId.length() > 8) {
            nativeAd = new NativeAD(appContext, appId, posId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Cleared only on a successful SDK load; onNoAD and onADError leave the
                    // previous entries in place.
                    gdtAds.clear();
                    Log.e("1111","请求到 广点通广告:"+list.size());
                    for (int i = 0; i < list.size(); i++) {
                        NativeADDataRef adItem = list.get(i);
                        AdData adData = new AdData();
                        // adId is the position in the SDK result, so for these entries adId equals
                        // the index in gdtAds.
                        adData.setAdId(i);
                        adData.setImageUrl(adItem.getImgUrl());
                        adData.setLogoUrl(adItem.getIconUrl());
                        adData.setAppBrief(adItem.getTitle());
                        adData.setAppSummary(adItem.getDesc());
                        adData.setNativeAd(adItem);
                        gdtAds.add(adData);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                }
            });
            nativeAd.loadAD(10);
        }

        // Runs asynchronously, so loadAds returns before either result arrives.
        httpClient.enqueue("http://api.adsystem.example/zsjh/getAndroidAdSystemAppAd?packageName=" + packageName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A fallback is posted only if a listener is registered at the moment the failure
                // arrives.
                if (listener != null) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {
                    // The body is AES-encrypted. A failure in decryption or in JSON parsing falls
                    // into the catch below and posts a fallback.
                    JSONObject object = new JSONObject(AesUtils.decrypt(data));
                    String message = object.getString("message");
                    // Only "success" replaces the lists. Any other message keeps the old lists and
                    // posts a fallback.
                    if (message.equals("success")) {
                        spreadAds.clear();
                        bannerAds.clear();
                        feedAds.clear();
                        bookCoverAds.clear();
                        JSONArray arr = object.getJSONArray("result");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // getInt throws when AdType is missing, which ends the whole parse in
                            // the catch below. The other fields use opt, so a missing field
                            // becomes 0 or "".
                            int adType = obj.getInt("AdType");
                            AdData adData = new AdData();
                            adData.setHostPackageName(packageName);
                            adData.setAdId(obj.optInt("AdId"));
                            adData.setWeight(obj.optInt("Weight"));
                            adData.setAppPackageName(obj.optString("AdAppPackageName"));
                            adData.setDownloadUrl(obj.optString("DownloadUrl"));
                            adData.setAdType(adType);
                            adData.setPicName(obj.optString("AdPicName"));
                            adData.setImageUrl(obj.optString("AdImgPath"));
                            adData.setAppName(obj.optString("AdAppName"));
                            adData.setLogoUrl(obj.optString("AdAppLogo"));
                            adData.setAppBrief(obj.optString("AppBrief"));
                            adData.setAppSummary(obj.optString("AppSummary"));
                            adData.setWidth(obj.optInt("Width"));
                            adData.setHeight(obj.optInt("Height"));

                            // Each type and the same type plus 10 go to the same list, so 1 and 11
                            // are both banners. Unlisted types are dropped. The click handlers
                            // test for the plus-10 value to open a web page instead of a download.
                            switch (adType) {
                                case 0:
                                case 10:
                                    spreadAds.add(adData);
                                    break;
                                case 1:
                                case 11:
                                    bannerAds.add(adData);
                                    break;
                                case 2:
                                case 12:
                                    feedAds.add(adData);
                                    Log.e("111", adData.getLogoUrl());
                                    break;
                                case 3:
                                case 13:
                                    bookCoverAds.add(adData);
                                    break;
                            }
                        }

                        // Ready is posted even when the result array is empty, so callers still
                        // check the list sizes.
                        if (listener != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (listener != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * type: 1.点击; 2.曝光;
     * */
    protected void reportAdEvent(int type, int adId) {
        Map<String, String> map = new HashMap<>();
        try {
            // Each value is encrypted separately. If encryption throws, the remaining fields are
            // not added, but the post below is still sent.
            map.put("type", AesUtils.encrypt(type+""));
            map.put("masterapp", AesUtils.encrypt(packageName));
            map.put("adid", AesUtils.encrypt(adId+""));
            map.put("imei", AesUtils.encrypt(deviceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is read and discarded, and a failure is ignored, so a report is never
        // retried.
        httpClient.post("http://api.adsystem.example/zsjh/PushAndroidAdDownloadAndView", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
            }
        });
    }

    protected void openWebAd(String url) {
        WebAdActivity.open(appContext, url);
    }

    protected void openAdAction(String name, String url) {
        DownloadUtils utils = new DownloadUtils(appContext, packageName);
        utils.download(name, url);
    }

    /**
     * Weights are treated as shares of 100: a roll from 0 to 99 is matched against cumulative
     * ranges. With weights 30, 50, 20 and a roll of 45, [0,30) misses, total becomes 30, and
     * [30,80) hits, returning 1. A roll beyond the sum of the weights, such as 75 with weights 30
     * and 30, matches nothing and returns 0. An ad with zero weight is never matched.
     */
    protected int pickWeightedIndex(List<AdData> adList) {
        int total = 0;
        int random = (int) (Math.random() * 100);

        for (int i = 0; i < adList.size(); i++) {
            AdData data = adList.get(i);
            int weight = data.getWeight();

            if (random >= total && random < (total + weight)) {
                return i;
            }

            total += weight;
        }

        return 0;
    }

    /**
     * Receives the outcome of the server request through the handler: onReady after a "success"
     * response, and onFallback after a network failure, another message or a parse error.
     */
    protected interface AdManagerListener {
        void onReady();

        void onFallback();
    }

}
