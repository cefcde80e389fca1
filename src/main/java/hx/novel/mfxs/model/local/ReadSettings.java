/*
 * Reads and writes the reader's settings (brightness, auto-brightness, text size, background, line
 * spacing, page mode, light and volume-key paging) through one app-wide instance. Each getter
 * reads its own AppPreferences key with a fixed default, and each setter writes that key back.
 * Nothing is cached here, so every read goes to the preferences.
 */
package hx.novel.mfxs.model.local;

import hx.novel.mfxs.util.AppPreferences;

/**
 * The reader's settings, kept in the app's preferences. The text size is stored at twice the size
 * the settings dialog shows.
 */
public class ReadSettings {
    private static final String KEY_BRIGHTNESS = "shared_read_brightness";
    private static final String KEY_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    private static final String KEY_TEXT_SIZE = "shared_read_text_size";
    private static final String KEY_BG = "shared_read_bg";
    private static final String KEY_TEXT_SPACING_MODE = "shared_read_text_spacing_mode";
    private static final String KEY_PAGE_MODE = "shared_read_page_mode";
    private static final String KEY_LIGHT = "shared_read_light";
    private static final String KEY_VOLUME_KEY_PAGING = "shared_read_volume_key_paging";

    /**
     * Stored units. Per the class note, the dialog shows half of this, so 52 appears there as 26.
     */
    private static final int DEFAULT_TEXT_SIZE = 52;

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile ReadSettings instance;

    private AppPreferences prefs;

    private ReadSettings() {
        prefs = AppPreferences.getInstance();
    }

    /**
     * Double-checked locking. The unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static ReadSettings getInstance() {
        if (instance == null) {
            synchronized (ReadSettings.class) {
                if (instance == null) {
                    instance = new ReadSettings();
                }
            }
        }
        return instance;
    }

    public int getBrightness() {
        return prefs.getInt(KEY_BRIGHTNESS, 40);
    }

    public void setBrightness(int brightness) {
        prefs.putInt(KEY_BRIGHTNESS, brightness);
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean(KEY_BRIGHTNESS_AUTO, false);
    }

    public void setAutoBrightness(boolean auto) {
        prefs.putBoolean(KEY_BRIGHTNESS_AUTO, auto);
    }

    public int getTextSize() {
        return prefs.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int size) {
        prefs.putInt(KEY_TEXT_SIZE, size);
    }

    public boolean isDefaultTextSize() {
        // Compares the stored value, so a user who sets 52 by hand also counts as default.
        return getTextSize() == DEFAULT_TEXT_SIZE;
    }

    public int getReadBgTheme() {
        return prefs.getInt(KEY_BG, 0);
    }

    public void setReadBackground(int index) {
        prefs.putInt(KEY_BG, index);
    }

    /** 0 small, 1 middle, 2 large line spacing. */
    public int getTextSpacingMode() {
        // A missing key gives 1, the middle spacing.
        return prefs.getInt(KEY_TEXT_SPACING_MODE, 1);
    }

    public void setTextSpacingMode(int mode) {
        prefs.putInt(KEY_TEXT_SPACING_MODE, mode);
    }

    /** 0 curl, 1 cover, 3 none. */
    public int getPageMode() {
        // A missing key gives 0, curl.
        return prefs.getInt(KEY_PAGE_MODE, 0);
    }

    public void setPageMode(int mode) {
        prefs.putInt(KEY_PAGE_MODE, mode);
    }

    public boolean isLightEnabled() {
        return prefs.getBoolean(KEY_LIGHT, false);
    }

    public boolean isVolumeKeyPaging() {
        return prefs.getBoolean(KEY_VOLUME_KEY_PAGING, false);
    }

    public void setVolumeKeyPaging(boolean enabled) {
        prefs.putBoolean(KEY_VOLUME_KEY_PAGING, enabled);
    }
}
