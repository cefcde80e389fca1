/*
 * Binds the eight login views by id into LoginActivity's fields and sets every one of them to null
 * on unbind. Each lookup uses findRequiredViewAsType, which throws IllegalStateException if the id
 * is missing or the view has another type; the quoted field name goes into that message.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Assigns the fields directly, so they must stay non-private. Changing a widget type here also
    // requires changing the matching field type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_back_btn, "field 'backBtn'", TextView.class);
    target.errorLL = Utils.findRequiredViewAsType(source, R.id.ll_login_error, "field 'errorLL'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'usernameET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'passwordET'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.ll_login_getcode, "field 'getCodeBtn'", LinearLayout.class);
    target.getCodeText = Utils.findRequiredViewAsType(source, R.id.tv_login_getcode, "field 'getCodeText'", TextView.class);
    target.commonLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_common, "field 'commonLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Binding can be cleared once only; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.errorLL = null;
    target.errorText = null;
    target.usernameET = null;
    target.passwordET = null;
    target.getCodeBtn = null;
    target.getCodeText = null;
    target.commonLogin = null;
  }
}
