/*
 * Runs the countdown on a get-code button. While ticking, it makes the button unclickable and
 * shows the seconds left. On finish, it makes the button clickable again with a resend label. The
 * two backgrounds come from theme attributes resolved in the constructor and are used only when
 * setButton turns them on.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import hx.novel.mfxs.R;

/**
 * 验证码倒计时
 */
public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;
    private LinearLayout button;
    private boolean useBackground = false;
    private TypedValue bgFocus;
    private TypedValue bgUnfocus;

    public VerifyCodeTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        bgFocus = new TypedValue();
        bgUnfocus = new TypedValue();
        // Resolved once here; each resourceId is then applied on tick and on finish.
        context.getTheme().resolveAttribute(R.attr.register_getcode_bg_focus, bgFocus, true);
        context.getTheme().resolveAttribute(R.attr.register_getcode_bg_unfocus, bgUnfocus, true);
    }

    /**
     * Must be called before start, since every tick and the finish use the button; a null
     * useBackground throws when unboxed.
     */
    public void setButton(LinearLayout button, Boolean useBackground) {
        this.button = button;
        this.useBackground = useBackground;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction, so 59,400 ms left shows 59秒.
        textView.setText(millisUntilFinished / 1000 + "秒");
        if (useBackground) {
            button.setBackgroundResource(bgFocus.resourceId);
        }
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        textView.setText("重新发送");
        if (useBackground) {
            button.setBackgroundResource(bgUnfocus.resourceId);
        }
    }
}
