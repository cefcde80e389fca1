/*
 * Broadcast receiver whose onReceive has an empty body, so any delivered broadcast returns with no
 * effect.
 */
package hx.novel.mfxs.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;

    public LocalNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
