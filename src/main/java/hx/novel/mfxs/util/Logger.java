/*
 * Static logging front end over android.util.Log. Each level has three overloads that fill in the
 * default tag and a null throwable, drop null messages, and hand off to print. print applies the
 * enabled switch and minLevel, prefixes the text with the calling thread and source position, and,
 * when writeToFile is set, also appends the line to a per-day file under logDir. init must run
 * before any file write or deleteOldLog, since logDir and logPrefix start null.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import hx.novel.mfxs.AppApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logger {

    private static Boolean enabled = true;// debug信息是否显示，默认开启

    private static Boolean writeToFile = false;// 是否把Log内容以文件形式写入SD卡上

    private static String tag = "小说阅读";// 标签

    /**
     * One of e, w, d, i or v; v lets every level through its own branch in print.
     */
    private static char minLevel = 'v';// 打印的最小Log级别

    /**
     * How many days back getCutoffDate goes to pick the file that deleteOldLog removes.
     */
    private static int keepDays = 7;// 保存多少天的Log

    private static String logPrefix;// 文件名
    private static String logDir;// 日志保存路径

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public static void init(Context context) {
        logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + AppApplication.getInstance().getPackageName();
        logPrefix = "Log";
    }

    public static void warn(Object msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, Object msg, Throwable tr) {
        if (null != msg) {
            print(tag, msg.toString(), tr, 'w');
        }
    }

    public static void error(Object msg) {
        error(tag, msg);
    }

    public static void error(String tag, Object msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable tr) {
        if (null != msg) {
            print(tag, msg.toString(), tr, 'e');
        }
    }

    public static void debug(Object msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, Object msg, Throwable tr) {
        if (null != msg) {
            print(tag, msg.toString(), tr, 'd');
        }
    }

    public static void info(Object msg) {
        info(tag, msg);
    }

    public static void info(String tag, Object msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, Object msg, Throwable tr) {
        if (null != msg) {
            print(tag, msg.toString(), tr, 'i');
        }
    }

    public static void verbose(Object msg) {
        verbose(tag, msg);
    }

    public static void verbose(String tag, Object msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, Object msg, Throwable tr) {
        if (null != msg) {
            print(tag, msg.toString(), tr, 'v');
        }
    }

    private static void print(String tag, String msg, Throwable tr, char type) {
        if (null == tag || null == msg || !enabled) {
            return;
        }

        // A branch fires only when minLevel equals its level or is v, except info, which also
        // accepts d. Any other pairing, such as a warning with minLevel e, falls through to Log.v,
        // so the message is still printed at verbose priority.
        if ('e' == type && ('e' == minLevel || 'v' == minLevel)) {
            Log.e(tag, formatWithCaller(msg), tr);
        } else if ('w' == type && ('w' == minLevel || 'v' == minLevel)) {
            Log.w(tag, formatWithCaller(msg), tr);
        } else if ('d' == type && ('d' == minLevel || 'v' == minLevel)) {
            Log.d(tag, formatWithCaller(msg), tr);
        } else if ('i' == type && ('d' == minLevel || 'v' == minLevel)) {
            Log.i(tag, formatWithCaller(msg), tr);
        } else {
            Log.v(tag, formatWithCaller(msg), tr);
        }

        if (writeToFile) {
            String text = String.valueOf(type);
            // The message, then the stack trace on a new line when there is one.
            String log = msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr));
            writeToFile(text, tag, log);
        }
    }

    /**
     * Walks the stack from the top, skipping native frames, Thread's own frames and frames from a
     * file named LogUtils.java. It formats the first remaining frame as [thread name(id):
     * file:line], e.g. [main(1): Foo.java:42], and returns null if no frame is left.
     */
    private static String getCallerInfo() {
        final String stackClass = Thread.class.getName();
        String msg = null;

        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null) {
            for (StackTraceElement trace : traces) {
                if (trace.isNativeMethod() || trace.getClassName().equals(stackClass) || trace.getFileName().equals("LogUtils.java")) {
                    continue;
                }

                msg = new StringBuilder()
                        .append("[")
                        .append(Thread.currentThread().getName())
                        .append("(")
                        .append(Thread.currentThread().getId())
                        .append("): ")
                        .append(trace.getFileName())
                        .append(":")
                        .append(trace.getLineNumber())
                        .append("]").toString();
                break;
            }
        }

        return msg;
    }

    /**
     * Gives "caller - message", e.g. [main(1): Foo.java:42] - loading.
     */
    private static String formatWithCaller(String msg) {
        String caller = getCallerInfo();
        StringBuilder buf = new StringBuilder();
        if (null != caller) {
            buf.append(caller).append(" - ").append(msg);
        } else {
            buf.append(msg);
        }
        return buf.toString();
    }

    // 将日志写入到SD卡中
    private static synchronized void writeToFile(String type, String tag,
                                                 String msg) {

        // Synchronized so concurrent calls here neither use the shared SimpleDateFormat instances,
        // which are not thread-safe, at the same time nor interleave appends. Each call adds one
        // line, timestamp:type:tag:message, to the file named logPrefix followed by the yyyy-MM-dd
        // date.
        Date now = new Date();
        // 日志文件名称
        String date = dateFormat.format(now);
        // 日志内容
        StringBuilder log = new StringBuilder();
        log.append(timeFormat.format(now)).append(":").append(type).append(":").append(tag).append(":").append(msg);

        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File txt = new File(logDir, logPrefix + date);
        FileWriter writer = null;
        BufferedWriter bufWriter = null;
        try {
            // true opens in append mode, so a day's file keeps growing across calls and restarts.
            writer = new FileWriter(txt, true);
            bufWriter = new BufferedWriter(writer);
            bufWriter.write(log.toString());
            bufWriter.newLine();
            bufWriter.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 删除日志日期
    public static void deleteOldLog() {

        // Deletes only the single file for the cutoff day, whose name is that date followed by
        // logPrefix; earlier days are not examined.
        String date = dateFormat.format(getCutoffDate());
        File txt = new File(logDir, date + logPrefix);
        if (txt.exists()) {
            txt.delete();
        }
    }

    // 日志保留的开始日期
    private static Date getCutoffDate() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: with
        // keepDays 7, the 3rd becomes day -4, a date seven days earlier in the prior month.
        cal.set(Calendar.DAY_OF_MONTH, day - keepDays);
        return cal.getTime();
    }
}
