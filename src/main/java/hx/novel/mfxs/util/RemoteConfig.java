package hx.novel.mfxs.util;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * The app's online settings: the data object of the settings endpoint, kept in the preferences so
 * that a start reads what the last fetch brought.
 */
public class RemoteConfig {
    private static final String SETTINGS_URL = "http://config.partner.example/zsjh/settings/hx.novel.mfxs";
    private static final String PREF_KEY = "online_params";
    private static RemoteConfig instance;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /** Fetches the settings; call it off the UI thread. A failure keeps the stored ones. */
    public void fetchOnlineParams() {
        try (Response response = HttpClient.getInstance().get(SETTINGS_URL).execute()) {
            JSONObject result = new JSONObject(AesUtils.decrypt(response.body().string()));
            AppPreferences.getInstance().putString(PREF_KEY, result.getJSONObject("data").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject params() {
        try {
            return new JSONObject(AppPreferences.getInstance().getString(PREF_KEY));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The notice "message|cancel|confirm[|uri]". */
    public String getPopupSwitch() {
        return params().optString("弹窗公告").trim();
    }

    public String getFirstPopupSwitch() {
        return getPopupSwitch().split("\\|")[0];
    }

    public boolean isPopupEnabled() {
        return getPopupSwitch().split("\\|").length >= 3;
    }

    /** A plain three-part prompt, shown until it was dismissed three times. */
    public boolean isPopupConfigValid() {
        return getPopupSwitch().split("\\|").length == 3;
    }

    public String getGdtAppId() {
        return params().optString("广点通AppId");
    }

    public String getGdtNativeAdId() {
        return params().optString("广点通原生广告位");
    }

    /** 1: banner, feed and cover ads come from GDT only. */
    public int getAdType() {
        return params().optInt("广告平台");
    }

    /** The rate-us prompt. */
    public boolean getGuideSetting() {
        return params().optInt("好评引导") == 1;
    }

    public boolean isSplashAdEnabled() {
        return params().optInt("开屏广告") == 1;
    }

    public boolean isBookstoreAdEnabled() {
        return params().optInt("书城广告") == 1;
    }

    public boolean isBookListAdEnabled() {
        return params().optInt("书单广告") == 1;
    }

    public boolean isBookDetailAdEnabled() {
        return params().optInt("详情页广告") == 1;
    }
}
