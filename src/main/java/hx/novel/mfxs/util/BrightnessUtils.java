/*
 * Reads and changes screen brightness: the system brightness value and auto mode through
 * Settings.System, and the current window's brightness through its layout attributes.
 */
package hx.novel.mfxs.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 亮度控制
 */
public class BrightnessUtils {

    /** 获取屏幕亮度*/
    public static int getBrightness(Activity activity) {
        // Stays 0 when the setting cannot be read; the exception is only printed.
        int brightness = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /** 设置亮度*/
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps the 0–255 system scale to the window's 0–1 scale, for example 128 to about 0.502.
        // Only this activity's window changes, not the system setting.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    /** 判断是否开启自动亮度调节*/
    public static boolean isAutoBrightness(Activity activity) {
        boolean automicBrightness = false;
        try {
            // Reads as false when the mode setting is not found.
            automicBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /** 停止自动亮度调节*/
    public static void disableAutoBrightness(Activity activity) {
        // Writes the system-wide setting, which needs permission to write system settings.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** 启动自动亮度调节*/
    public static void enableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
}
