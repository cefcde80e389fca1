/*
 * Wraps SharedPreferences reads, writes and deletes for string, int, long and boolean values. Most
 * operations come in two forms: one uses the default file named in the file field, and the other
 * takes a file name. Every file is opened in private mode. Reads return the caller's default when
 * a key is absent, or an empty string for strings. Every write and delete opens its own editor and
 * calls commit, so each call saves synchronously before it returns.
 */
package window.example.dispatch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    /**
     * Default file for every overload that takes no fileName. If this name changes, data stored
     * under the old name is no longer read.
     */
    private static final String file = "BiQuGeNovelSP";
    /**
     * MODE_PRIVATE limits the file to the calling app and apps that share its user ID.
     */
    private static final int MODE = Context.MODE_PRIVATE;

    /**
     * A missing key yields an empty string rather than null, so callers cannot tell an absent key
     * from a stored empty value.
     */
    public static String readStringFromSP(Context cxt, String keyName) {
        SharedPreferences sp = cxt.getSharedPreferences(file, MODE);
        return sp.getString(keyName, "");
    }

    /**
     * Same lookup as the default-file form, but it reads from the file named by fileName.
     */
    public static String readStringFromSP(Context cxt, String fileName,
                                          String keyName) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        return sp.getString(keyName, "");
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public static int readIntFromSP(Context cxt, String keyName,
                                    int defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(file, MODE);
        return sp.getInt(keyName, defaultValue);
    }

    public static int readIntFromSP(Context cxt, String fileName,
                                    String keyName, int defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        return sp.getInt(keyName, defaultValue);
    }

    /**
     * Same rules as the int reader, so a key stored with writeIntToSP is not readable here.
     */
    public static long readLongFromSP(Context cxt, String keyName,
                                      long defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(file, MODE);
        return sp.getLong(keyName, defaultValue);
    }

    public static long readLongFromSP(Context cxt, String fileName,
                                      String keyName, long defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        return sp.getLong(keyName, defaultValue);
    }

    /**
     * A missing key returns defaultValue; a key of another type throws ClassCastException.
     */
    public static boolean readBooleanFromSP(Context cxt, String keyName,
                                            boolean defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(file, MODE);
        return sp.getBoolean(keyName, defaultValue);
    }

    public static boolean readBooleanFromSP(Context cxt, String fileName,
                                            String keyName, boolean defaultValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        return sp.getBoolean(keyName, defaultValue);
    }

    /**
     * Goes through getSPEditor, which targets the default file. commit returns a success flag, and
     * this method ignores it.
     */
    public static void writeStringToSP(Context cxt, String keyName,
                                       String keyValue) {
        SharedPreferences.Editor sp = getSPEditor(cxt);
        sp.putString(keyName, keyValue);
        sp.commit();
    }

    /**
     * Opens fileName directly rather than using getSPEditor, and otherwise behaves like the
     * default-file form.
     */
    public static void writeStringToSP(Context cxt, String fileName,
                                       String keyName, String keyValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyName, keyValue);
        editor.commit();
    }

    /**
     * Each call costs one commit, so writing several keys means several disk writes.
     */
    public static void writeIntToSP(Context cxt, String keyName, int keyValue) {
        SharedPreferences.Editor sp = getSPEditor(cxt);
        sp.putInt(keyName, keyValue);
        sp.commit();
    }

    public static void writeIntToSP(Context cxt, String fileName,
                                    String keyName, int keyValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyName, keyValue);
        editor.commit();
    }

    /**
     * Stores a long in the default file. Read it back with readLongFromSP, not with the int
     * reader.
     */
    public static void writeLongToSP(Context cxt, String keyName,
                                     long keyValue) {
        SharedPreferences.Editor sp = getSPEditor(cxt);
        sp.putLong(keyName, keyValue);
        sp.commit();
    }

    public static void writeLongToSP(Context cxt, String fileName,
                                     String keyName, long keyValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(keyName, keyValue);
        editor.commit();
    }

    /**
     * Stores a boolean in the default file and commits at once.
     */
    public static void writeBooleanToSP(Context cxt, String keyName,
                                        boolean keyValue) {
        SharedPreferences.Editor sp = getSPEditor(cxt);
        sp.putBoolean(keyName, keyValue);
        sp.commit();
    }

    public static void writeBooleanToSP(Context cxt, String fileName,
                                        String keyName, boolean keyValue) {
        SharedPreferences sp = cxt.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyName, keyValue);
        editor.commit();
    }

    /**
     * Removes one key from fileName. Removing an absent key leaves the stored data unchanged.
     */
    public static void deleteDataToSP(Context context, String fileName,
                                      String keyName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(keyName);
        editor.commit();
    }

    /**
     * Clears every key in fileName. No default-file form exists for this operation or for
     * deleteDataToSP.
     */
    public static void deleteAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Used by the default-file write methods. Each call returns a new editor on the default file.
     */
    private static SharedPreferences.Editor getSPEditor(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences(file, MODE);
        return sp.edit();
    }
}
