/*
 * Converts dp and sp values to pixels using the application context's display metrics, and reads
 * the status bar height from the platform's dimension resource.
 */
package hx.novel.mfxs.util;

import android.content.res.Resources;
import android.util.TypedValue;

import hx.novel.mfxs.AppApplication;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtil {

    public static int dpToPx(int dp) {
        // The cast drops the fraction: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics());
    }

    public static float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the resource is missing, and 24 dp is used instead.
        return id > 0 ? resources().getDimensionPixelSize(id) : dpToPx(24);
    }

    private static Resources resources() {
        return AppApplication.getContext().getResources();
    }
}
