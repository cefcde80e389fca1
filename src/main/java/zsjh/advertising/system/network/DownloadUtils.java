package zsjh.advertising.system.network;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import hx.novel.mfxs.util.HttpClient;

/**
 * Downloads an advertised app's APK, under the file name the ad gives, into the app's download
 * folder.
 */
public class DownloadUtils {
    private final File folder;

    public DownloadUtils(Context context, String packageName) {
        folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName);
    }

    public void download(String name, String url) {
        folder.mkdirs();
        HttpClient.getInstance().asyncDownload(url, folder.getPath(), name);
    }
}
