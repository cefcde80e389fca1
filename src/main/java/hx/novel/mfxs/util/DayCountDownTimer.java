/*
 * Counts down from a given number of milliseconds, ticking once a second. On each tick it writes
 * the time left as zero-padded days, hours, minutes and seconds, either into four separate views
 * or as one string into a single view. One of the two setters must be called before the timer
 * starts. A single view set with setTextView takes precedence over the four.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时显示计时器
 *
 */

public class DayCountDownTimer extends CountDownTimer {

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView singleTextView;

    /**
     * 构造函数
     *
     * @param context
     *            应用上下文
     * @param millisInFuture
     *            延迟总时长
     */
    public DayCountDownTimer(Context context, long millisInFuture) {

        // 调用父类构造函数
        super(millisInFuture, 1000);
    }

    // 设置要展示的TextView
    public void setTextViews(TextView dayTextView, TextView hourTextView,
                             TextView minuteTextView, TextView secondTextView) {
        dayView = dayTextView;
        hourView = hourTextView;
        minuteView = minuteTextView;
        secondView = secondTextView;
    }

    public void setTextView(TextView textView) {
        singleTextView = textView;
    }


    // 计时过程
    @Override
    public void onTick(long millisUntilFinished) {
        updateText(millisUntilFinished);
    }

    // 计时完毕的方法
    @Override
    public void onFinish() {
    }

    private void updateText(Long millisUntilFinished) {
        Integer ONE_SECOND = 1000;
        Integer MILLIS_PER_MINUTE = ONE_SECOND * 60;
        Integer MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
        Integer MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

        // Each unit takes what the larger ones leave. 90,061,000 ms gives 1 day, 1 hour, 1 minute
        // and 1 second, shown as 01天01小时01分01秒. day is cast to long before multiplying, so that
        // product is computed in long.
        int day = (int) (millisUntilFinished / MILLIS_PER_DAY);
        int hour = (int) ((millisUntilFinished - (long) day * MILLIS_PER_DAY)
                / MILLIS_PER_HOUR);
        int minute = (int) ((millisUntilFinished - (long) day * MILLIS_PER_DAY - hour*
                MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
        int second = (int) ((millisUntilFinished - (long) day * MILLIS_PER_DAY - hour*
                MILLIS_PER_HOUR - minute* MILLIS_PER_MINUTE) / ONE_SECOND);

        String dayStr, hourStr, minuteStr, secondStr;

        // Pads single digits with a leading zero; a day count of 100 or more prints all its
        // digits.
        if (day >= 10) {
            dayStr = day + "";
        } else {
            dayStr = "0" + day;
        }
        if (hour >= 10) {
            hourStr = hour + "";
        } else {
            hourStr = "0" + hour;
        }
        if (minute >= 10) {
            minuteStr = minute + "";
        } else {
            minuteStr = "0" + minute;
        }
        if (second >= 10) {
            secondStr = second + "";
        } else {
            secondStr = "0" + second;
        }

        // Without a single view, all four views from setTextViews must be set, or the tick throws.
        if (singleTextView == null) {
            dayView.setText(dayStr);
            hourView.setText(hourStr);
            minuteView.setText(minuteStr);
            secondView.setText(secondStr);
        }
        else{
            singleTextView.setText(dayStr+"天"+hourStr+"小时"+minuteStr+"分"+secondStr+"秒");
        }
    }
}
