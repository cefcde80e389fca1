/*
 * Keeps one shared instance whose chained setters write package name, icon, platform, app id and
 * position id into fields inherited from BaseAdManager. start then calls the inherited loadAds.
 * Call the setters before start so their values are in place when loadAds runs.
 */
package promo.advertising.system.listener;

import android.content.Context;

import zsjh.advertising.system.loader.BaseAdManager;

public class AdConfigBuilder extends BaseAdManager {
    private static AdConfigBuilder instance;
    private Context context;
    private final String tag = "InitConfiguration";
    /**
     * Creates the instance lazily on the first call. Later calls ignore their context argument and
     * return that first instance.
     */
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
    public AdConfigBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdConfigBuilder setAppIcon(int appIcon) {
        this.appIcon = appIcon;
        return this;
    }

    /**
     * Calls loadAds from the base class and returns this, so it can end a setter chain.
     */
    public AdConfigBuilder start() {
        loadAds();
        return this;
    }

    public AdConfigBuilder setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public AdConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdConfigBuilder setPosId(String posId) {
        this.posId = posId;
        return this;
    }

}
