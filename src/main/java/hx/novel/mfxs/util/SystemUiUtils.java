/*
 * Shows and hides the status and navigation bars, and lays content out behind them, by editing the
 * system UI visibility bits on the activity's decor view. Each hide, show and layout method passes
 * a preset flag set to addSystemUiFlags or removeSystemUiFlags. Those helpers read the view's
 * current bits, OR in or mask out the set, and write the result back, so flags set elsewhere are
 * kept. The transparent-bar methods also set window colors or flags by Android version. Below
 * KitKat the flag helpers do nothing.
 */
package hx.novel.mfxs.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class SystemUiUtils {

    /**
     * Hides the status bar and lays content under it with stable insets. Sticky immersive mode
     * lets the bar appear briefly on a swipe and hide again.
     */
    private static final int FLAGS_FULLSCREEN_STICKY = 0
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Same as the set above, but for the navigation bar.
     */
    private static final int FLAGS_HIDE_NAVIGATION_STICKY = 0
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Layout-only sets: content draws behind the bar while the bar stays visible.
     */
    private static final int FLAGS_LAYOUT_FULLSCREEN = 0
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private static final int FLAGS_LAYOUT_HIDE_NAVIGATION = 0
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private static final int FLAG_FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;
    private static final int FLAG_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    // Hide/show statusbar
    public static void hideStatusBar(Activity context) {
        addSystemUiFlags(context, FLAG_FULLSCREEN);
    }

    /**
     * Clears only the fullscreen bit, so any layout bits already set stay.
     */
    public static void showStatusBar(Activity context) {
        removeSystemUiFlags(context, FLAG_FULLSCREEN);
    }

    // hide/show navigation bar
    public static void hideNavigation(Activity context) {
        addSystemUiFlags(context, FLAG_HIDE_NAVIGATION);
    }

    public static void showNavigation(Activity context) {
        removeSystemUiFlags(context, FLAG_HIDE_NAVIGATION);
    }

    // hide/show statusbar in sticky immersive mode
    public static void hideSystemUiSticky(Activity context) {
        addSystemUiFlags(context, FLAGS_FULLSCREEN_STICKY);
    }

    /**
     * Clears the whole set, layout bits included, so it also undoes setLayoutFullscreen.
     */
    public static void showSystemUiSticky(Activity context) {
        removeSystemUiFlags(context, FLAGS_FULLSCREEN_STICKY);
    }

    // hide/show navigation bar in sticky immersive mode
    public static void hideSystemUiImmersive(Activity context) {
        addSystemUiFlags(context, FLAGS_HIDE_NAVIGATION_STICKY);
    }

    public static void showSystemUiImmersive(Activity context) {
        removeSystemUiFlags(context, FLAGS_HIDE_NAVIGATION_STICKY);
    }

    // set layout to fullscreen
    public static void setLayoutFullscreen(Activity context) {
        addSystemUiFlags(context, FLAGS_LAYOUT_FULLSCREEN);
    }

    // lay out content behind the navigation bar
    public static void setLayoutHideNavigation(Activity context) {
        addSystemUiFlags(context, FLAGS_LAYOUT_HIDE_NAVIGATION);
    }

    // API 19+
    public static void setTransparentStatusBar(Activity context) {
        // From Lollipop, content goes under the status bar and the bar is painted transparent. On
        // KitKat the translucent-status window flag is set instead. Older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLayoutFullscreen(context);
            context.getWindow().setStatusBarColor(context.getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = context.getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            context.getWindow().setAttributes(winParams);
        }
    }

    public static void setTransparentNavigationBar(Activity context) {
        // Acts only from Lollipop; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLayoutHideNavigation(context);
            context.getWindow().setNavigationBarColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    public static void addSystemUiFlags(Activity context, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = context.getWindow().getDecorView();
            // OR keeps every bit already set, so calling twice gives the same bits.
            int uiOptions = decorView.getSystemUiVisibility() | flag;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void removeSystemUiFlags(Activity context, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = context.getWindow().getDecorView();
            // Masks out every bit of flag and leaves the rest.
            int uiOptions = decorView.getSystemUiVisibility() & ~flag;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void toggleSystemUiFlags(Activity context, int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears the bits only when all of them are present; if any are missing, it adds the
            // whole set.
            if (hasSystemUiFlags(context, flag)) {
                removeSystemUiFlags(context, flag);
            } else {
                addSystemUiFlags(context, flag);
            }
        }
    }

    /**
     * Unlike the other helpers this has no version check. It is true only when every bit of flag
     * is set, so a flag of 0 always gives true.
     */
    public static boolean hasSystemUiFlags(Activity context, int flag) {
        boolean hasFlags;
        int systemUiVisibility = context.getWindow().getDecorView().getSystemUiVisibility();
        hasFlags = (systemUiVisibility & flag) == flag;
        return hasFlags;
    }
}
