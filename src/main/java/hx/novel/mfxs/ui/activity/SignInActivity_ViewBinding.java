/*
 * Fills SignInActivity's back button, mask, WebView and refresh layout from views found by id,
 * under the window's decor view or a given root, and nulls them in unbind. The mask is looked up
 * as a plain View with no type check, while the other views must match their declared types. A
 * missing view makes the constructor throw, and so does a second unbind.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
    // findRequiredView returns a plain View, which matches the mask field's declared type.
    target.mask = Utils.findRequiredView(source, R.id.signin_mask, "field 'mask'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.signin_web_view, "field 'mWebView'", WebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any repeat unbind fails at the null check.
    this.target = null;

    target.backBtn = null;
    target.mask = null;
    target.mWebView = null;
    target.mRefreshLayout = null;
  }
}
