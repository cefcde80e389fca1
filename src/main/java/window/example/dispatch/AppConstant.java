/*
 * Holds shared static values used across the dispatch classes: preference file and key names, six
 * distinct int codes from 1 to 6, the strings "download" and "undownload", and two settable
 * strings.
 */
package window.example.dispatch;

/**
 * 常量
 */


public class AppConstant {

    /**
     * These two stay null until setUmKey or setUmChannel runs, so the getters return null before
     * that.
     */
    public static String UM_KEY;
    public static String UM_CHANNEL;

    public final static String countSet = "CountSet";
    public final static String titleSet = "TitleSet";
    public final static String titleText = "TitleText";

    public final static int VIVO = 1;
    public final static int OPPO = 2;
    public final static int XIAOMI = 3;
    public final static int HUAWEI = 4;
    public final static int SAMSUNG = 5;
    public final static int GOOGLE = 6;

    public static String getUmKey() {
        return UM_KEY;
    }

    public static void setUmKey(String key) {
        UM_KEY = key;
    }

    public static String getUmChannel() {
        return UM_CHANNEL;
    }

    public static void setUmChannel(String umChannel) {
        UM_CHANNEL = umChannel;
    }

    public final static String DOWNLOAD = "download";
    public final static String UNDOWNLOAD = "undownload";
}
