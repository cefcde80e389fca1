/*
 * Asks AppOpsManager, through reflection, whether this app may post notifications, and returns
 * true only when the op's mode is MODE_ALLOWED.
 */
package hx.novel.mfxs.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    // 核心方法
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    // Op码
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";


    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;

        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name; if either is missing
            // or the call throws, the catch logs it and the method returns false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // For a static field, get ignores its argument, so Integer.class here only fills the
            // parameter while the op code comes from the class.
            int value = (int) opPostNotificationValue.get(Integer.class);
            boolean enabled = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            return enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
