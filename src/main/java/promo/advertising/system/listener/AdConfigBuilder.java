package promo.advertising.system.listener;

import android.content.Context;

import zsjh.advertising.system.loader.BaseAdManager;

public class AdConfigBuilder extends BaseAdManager {
    private static AdConfigBuilder instance;
    private Context context;
    private final String tag = "InitConfiguration";
    public static AdConfigBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigBuilder(context);
        }
        return instance;
    }

    private AdConfigBuilder(Context context) {
        super(context);
        this.context = context;
    }
    public AdConfigBuilder setAppKey(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdConfigBuilder setAppType(int loadCount) {
        this.loadCount = loadCount;
        return this;
    }

    public AdConfigBuilder start() {
        loadAds();
        return this;
    }

    public AdConfigBuilder setTimeout(int platform) {
        this.platform = platform;
        return this;
    }

    public AdConfigBuilder setServerUrl(String appid) {
        this.appId = appid;
        return this;
    }

    public AdConfigBuilder setUserAgent(String aLoadCount) {
        this.posId = aLoadCount;
        return this;
    }

}
