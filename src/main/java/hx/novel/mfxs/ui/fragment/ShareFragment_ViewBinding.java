/*
 * Binds ShareFragment's status spacer, back button, WebView and refresh icon by id in the
 * constructor, throwing with the field name if a view is missing or of another type, and sets all
 * four fields back to null in unbind().
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    @UiThread
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        this.target = target;

        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.share_system_status, "field 'mSystemStatus'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.share_invitation_back, "field 'back'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.share_invitation_web, "field 'mWebView'", WebView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.share_to_refresh, "field 'mTvRefresh'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareFragment target = this.target;
        // Guards against a second unbind(), which throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSystemStatus = null;
        target.back = null;
        target.mWebView = null;
        target.mTvRefresh = null;
    }
}
