package zsjh.advertising.system.model;

import com.qq.e.ads.nativ.NativeADDataRef;

/**
 * One ad of the ad server (or of GDT), as BaseAdManager maps its fields.
 */
public class AdData {
    private String title;
    private int type;
    private int status;
    private int count;
    private String imageUrl;
    private String desc;
    private String downloadUrl;
    private String iconUrl;
    private String landingUrl;
    private String clickUrl;
    private String showUrl;
    private NativeADDataRef nativeAd;
    private String packageName;
    private int width;
    private int height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public NativeADDataRef getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeADDataRef nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
