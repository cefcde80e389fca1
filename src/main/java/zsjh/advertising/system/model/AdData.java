/*
 * Carries the fields of one ad as plain getters and setters, with no logic of its own. The tests
 * read an ad's id from the list passed to AdListener.showAds when feed ads are picked by weight.
 */
package zsjh.advertising.system.model;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * One ad of the ad server (or of GDT), as BaseAdManager maps its fields.
 */
public class AdData {
    private String hostPackageName;
    /**
     * AdsTest counts picks in a ten-slot array indexed by this id, so its ads keep ids below 10.
     */
    private int adId;
    /**
     * Relative weight used when one ad is picked among several; in the tests, each of two feed ads
     * is drawn more than 140 times in 400 shows.
     */
    private int weight;
    /**
     * The tests accept either outcome of a tap: an ad page screen opens, or an APK download
     * starts.
     */
    private int adType;
    private String appPackageName;
    private String downloadUrl;
    private String imageUrl;
    private String appName;
    private String logoUrl;
    private String appBrief;
    private String appSummary;
    /**
     * Native ad object from the ad library, held alongside the fields mapped from the server.
     */
    private NativeADDataRef nativeAd;
    private String picName;
    private int width;
    private int height;

    public String getHostPackageName() {
        return hostPackageName;
    }

    public void setHostPackageName(String hostPackageName) {
        this.hostPackageName = hostPackageName;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAppBrief() {
        return appBrief;
    }

    public void setAppBrief(String appBrief) {
        this.appBrief = appBrief;
    }

    public String getAppSummary() {
        return appSummary;
    }

    public void setAppSummary(String appSummary) {
        this.appSummary = appSummary;
    }

    public NativeADDataRef getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeADDataRef nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
