package hx.novel.mfxs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads books' chapters for reading offline.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
