/*
 * Wraps one SharedPreferences file, opened in private multi-process mode, behind a lazily created
 * singleton so callers read and write app flags through typed getters and setters. Every write
 * goes through one shared editor and is committed synchronously, so the value is stored by the
 * time the put returns.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.content.SharedPreferences;

import hx.novel.mfxs.AppApplication;

public class AppPreferences {
    private static final String PREFS_NAME = "FreeNovelElectryReading";

    /**
     * Key names shared with callers; the login flag is read by the shelf sync before it posts.
     */
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_FIRST_ENTER_READ = "first_enter_read";
    public static final String KEY_IS_STORE_ENTER_SEX = "is_store_enter_sex";

    private static AppPreferences instance;

    private SharedPreferences prefs;
    /**
     * One editor serves every write, and each put commits at once, so no edits stay pending
     * between calls.
     */
    private SharedPreferences.Editor editor;

    private AppPreferences() {
        prefs = AppApplication.getInstance()
                .getSharedPreferences(
                        PREFS_NAME,
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns the stored or default value boxed as a Long.
     */
    public Long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
