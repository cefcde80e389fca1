/*
 * Shows short toasts through one Toast made from the application context and kept in a static
 * field, so later messages update that same toast's text and show it again.
 */
package hx.novel.mfxs.util;

import android.widget.Toast;

import hx.novel.mfxs.AppApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(String msg){
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(String msg) {
        showToast(msg);
    }
}
