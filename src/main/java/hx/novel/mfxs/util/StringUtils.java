/*
 * Small string helpers: formatting a date, labelling a parsed date by its distance from now,
 * capitalizing, reading app string resources, and moving ASCII between half-width and full-width
 * forms.
 */
package hx.novel.mfxs.util;

import android.support.annotation.StringRes;

import hx.novel.mfxs.AppApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtils {

    private static final String TAG = "StringUtils";
    private static final int HOURS_PER_DAY = 24;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int YESTERDAY_THRESHOLD = 2;

    public static String formatDate(long timeMillis, String format) {
        Date date = new Date(timeMillis);
        // A new SimpleDateFormat on each call, in the default locale and time zone.
        DateFormat df = new SimpleDateFormat(format);

        return df.format(date);
    }

    /**
     * Parses timeString with pattern s and labels how far it lies from now. If the parsed time
     * falls at hour 0, as a date-only pattern gives, only whole days count: 0 gives 今天, 1 gives
     * 昨天, more gives yyyy-MM-dd. Otherwise 90 seconds gives 1分钟前, 30 hours gives 昨天 and 50 hours
     * gives the date. A parse failure gives an empty string.
     */
    public static String formatRelativeTime(String timeString, String s) {
        DateFormat df = new SimpleDateFormat(s);
        Calendar today = Calendar.getInstance();

        String dateString = null;
        try {
            Date date = df.parse(timeString);
            long time = today.getTimeInMillis();
            long deltaSeconds;
            long deltaMinutes;
            long deltaHours;
            long days;
            // Reuses the calendar, now holding the parsed date, so the hour checked below is the
            // parsed time's hour, not the current one.
            today.setTime(date);
            // The absolute value makes future times read the same as past ones.
            deltaSeconds = Math.abs((time - date.getTime()) / 1000);
            deltaMinutes = deltaSeconds / 60;
            deltaHours = deltaMinutes / MINUTES_PER_HOUR;
            days = deltaHours / HOURS_PER_DAY;

            if (today.get(Calendar.HOUR_OF_DAY) == 0) {
                if (days == 0) {
                    dateString = "今天";
                } else if (days < YESTERDAY_THRESHOLD) {
                    dateString = "昨天";
                } else dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } else {
                if (deltaSeconds < 60) {
                    dateString = deltaSeconds + "秒前";
                } else if (deltaMinutes < MINUTES_PER_HOUR) {
                    dateString = deltaMinutes + "分钟前";
                } else if (deltaHours < HOURS_PER_DAY) {
                    dateString = deltaHours + "小时前";
                } else if (days < YESTERDAY_THRESHOLD) {
                    dateString = "昨天";
                } else dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        } catch (ParseException e) {
            dateString = "";
            e.printStackTrace();
        }

        return dateString;
    }

    public static String capitalize(String word){
        // Needs a non-empty string, since substring(0,1) throws on an empty one.
        return word.substring(0,1).toUpperCase()+word.substring(1);
    }

    public static String getString(@StringRes int resId) {
        return AppApplication.getInstance().getResources().getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return AppApplication.getInstance().getResources().getString(resId, formatArgs);
    }

    //全角转换
    public static String toFullWidth(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space (32) maps to 12288, the ideographic space. Codes 33 to 126 move up by 65248
            // into the full-width block; for example 'A' (65) becomes 65313. Other chars stay as
            // they are.
            if (c[i] == 32) { //半角空格
                c[i] = (char) 12288;
                continue;
            }

            if (c[i] > 32 && c[i] < 127)     //其他符号都转换为全角
            {
                c[i] = (char) (c[i] + 65248);
            }
        }

        String strNew = new String(c);
        return strNew;
    }

    //半角转换
    public static String toHalfWidth(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i< c.length; i++) {
            // Reverses toFullWidth: U+3000 becomes a space again, and U+FF01 to U+FF5E move down
            // by 65248 to 33 to 126.
            if (c[i] == '\u3000')
                c[i] = ' ';

            else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
                c[i] = (char) (c[i] - 65248);
        }
        String strNew = new String(c);
        return strNew;
    }
}
