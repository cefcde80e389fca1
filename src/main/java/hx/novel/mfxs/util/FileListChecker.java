package hx.novel.mfxs.util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * File sizes as people read them, and whether a file is one of a list.
 */
public class FileListChecker {

    /** 512 -> "512B", 1536 -> "1.5KB", 3145728 -> "3MB". */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + units[unit];
    }

    public static boolean matches(List files, File file) {
        return files.contains(file);
    }
}
