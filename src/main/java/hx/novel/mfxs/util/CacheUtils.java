/*
 * Measures and clears the app's cache. The internal cache directory is always included; the
 * external one only while external storage is mounted. getCacheSize sums file lengths recursively
 * and formats the total in 1024-based units. clearCache deletes both trees depth first, the
 * directories themselves included.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long len = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            len = len + getDirSize(context.getExternalCacheDir());
        }
        return formatSize(len);
    }

    /**
     * 文件的大小
     */
    private static long getDirSize(File dir) throws Exception {
        long size = 0;

        try {
            // listFiles gives null for a missing or unreadable directory. The resulting exception
            // is caught and the sum so far is returned, so a null external cache directory counts
            // as 0.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirSize(files[i]);
                } else {
                    // 如果是文件，需要统计单位 刚好 是byte
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return size;
        }
        return size;
    }

    /**
     * 格式化大小
     * @param fileS 文件大小byte
     */
    private static String formatSize(double fileS) {
        String fileSizeString = "";
        // Each step divides by 1024 and stops at the first unit whose value reaches 1, rounding
        // half up to two places. 1536 bytes gives a = 1.5, so "1.50KB". 5242880 bytes gives b = 5,
        // so "5.00MB". Anything under 1024 bytes gives "0K".
        double a = fileS / 1024;
        if (a < 1) {
            return "0K";
        }
        double b = a / 1024;
        if (b < 1) {
            // Building from Double.toString rounds the shortest decimal form of the double rather
            // than its exact binary value.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(a));
            BigDecimal bigDecimal2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal2.toPlainString() + "KB";
            return fileSizeString;
        }
        double c = b / 1024;
        if (c < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(b));
            BigDecimal bigDecimal2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal2.toPlainString() + "MB";
            return fileSizeString;
        }
        double d = c / 1024;
        if (d < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(c));
            BigDecimal bigDecimal2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal2.toPlainString() + "GB";
            return fileSizeString;
        } else {
            BigDecimal bigDecimal = new BigDecimal(d);
            BigDecimal bigDecimal2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            fileSizeString = bigDecimal2.toPlainString() + "TB";
            return fileSizeString;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件夹
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children go first because File.delete fails on a non-empty directory. The first
            // failure stops the walk and returns false, leaving the rest in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also deletes the directory passed in, so the cache directory itself is removed.
        return dir.delete();
    }
}
