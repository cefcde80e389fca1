/*
 * Wires SignInDialog's six @BindView fields. The constructor looks up each view by id under the
 * dialog's decor view and casts it. unbind nulls them all and may be called only once.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  /**
   * Uses the decor view, so it must run after setContentView, as SignInDialog.onCreate does.
   */
  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target, View source) {
    this.target = target;

    target.mRewardBookCoin = Utils.findRequiredViewAsType(source, R.id.signin_reward_bookcoin, "field 'mRewardBookCoin'", TextView.class);
    target.mHasDay = Utils.findRequiredViewAsType(source, R.id.signin_has_day, "field 'mHasDay'", TextView.class);
    target.mDistanceArea = Utils.findRequiredViewAsType(source, R.id.signin_short_day_area, "field 'mDistanceArea'", LinearLayout.class);
    target.mDistanceDay = Utils.findRequiredViewAsType(source, R.id.signin_short_day, "field 'mDistanceDay'", TextView.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_check_btn, "field 'mCheckBtn'", LinearLayout.class);
    target.mBtnTv = Utils.findRequiredViewAsType(source, R.id.sign_in_btn_text, "field 'mBtnTv'", TextView.class);
  }

  /**
   * A second call throws because target was already cleared; afterwards the dialog's view fields
   * are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardBookCoin = null;
    target.mHasDay = null;
    target.mDistanceArea = null;
    target.mDistanceDay = null;
    target.mCheckBtn = null;
    target.mBtnTv = null;
  }
}
