/*
 * Binds ForgotPwdActivity's nine annotated view fields to views looked up by id under a root view,
 * and unbind sets them to null again.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class ForgotPwdActivity_ViewBinding implements Unbinder {
  private ForgotPwdActivity target;

  @UiThread
  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target) {
    // With no root given, the search starts at the window's decor view, so the whole activity
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is missing or the view is of another type, and the
    // quoted field name appears in the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.register_ll_back, "field 'backBtn'", LinearLayout.class);
    target.phoneNumberIV = Utils.findRequiredViewAsType(source, R.id.register_iv_phone_number, "field 'phoneNumberIV'", ImageView.class);
    target.registerPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'registerPhoneNumberET'", EditText.class);
    target.codeIV = Utils.findRequiredViewAsType(source, R.id.register_iv_code, "field 'codeIV'", ImageView.class);
    target.messageCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'messageCode'", EditText.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.register_ll_next, "field 'nextStep'", LinearLayout.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.register_next_text, "field 'nextText'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.register_get_code, "field 'getCode'", LinearLayout.class);
    target.getCodeBtnTV = Utils.findRequiredViewAsType(source, R.id.register_getcode_btn_text, "field 'getCodeBtnTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPwdActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so these fields read as null until the
    // views are bound again.
    target.backBtn = null;
    target.phoneNumberIV = null;
    target.registerPhoneNumberET = null;
    target.codeIV = null;
    target.messageCode = null;
    target.nextStep = null;
    target.nextText = null;
    target.getCode = null;
    target.getCodeBtnTV = null;
  }
}
