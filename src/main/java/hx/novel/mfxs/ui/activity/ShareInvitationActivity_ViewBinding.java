/*
 * Finds the back button, the invitation WebView and the refresh icon by id for
 * ShareInvitationActivity, and clears those fields in unbind. The window's decor view is the root
 * unless another root is given. A missing or wrongly typed view makes the constructor throw, and a
 * second unbind throws.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class ShareInvitationActivity_ViewBinding implements Unbinder {
  private ShareInvitationActivity target;

  @UiThread
  public ShareInvitationActivity_ViewBinding(ShareInvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInvitationActivity_ViewBinding(ShareInvitationActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.share_invitation_back, "field 'back'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.share_invitation_web, "field 'mWebView'", WebView.class);
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.share_to_refresh, "field 'mIvRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareInvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.back = null;
    target.mWebView = null;
    target.mIvRefresh = null;
  }
}
