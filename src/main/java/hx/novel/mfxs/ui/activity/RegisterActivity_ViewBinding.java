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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is used as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The activity's fields are assigned directly from this class, so they must stay non-private.
    // Each lookup throws if the id is missing or the view has a different type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.register_ll_back, "field 'backBtn'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.register_title_tv, "field 'mTitleTv'", TextView.class);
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the activity from holding view references after unbinding.
    target.backBtn = null;
    target.mTitleTv = null;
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
