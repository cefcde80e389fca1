/*
 * Holds two fixed endpoint URL constants, shared as public static fields.
 */
package promo.advertising.system;

public class AdUrls {

    public static final String AD_SYSTEM_URL = "http://api.adsystem.example/ads/getAndroidAdSystemAppAd";

    public static final String AD_PUSH_URL = "http://api.adsystem.example/ads/PushAndroidAdDownloadAndView";


}
