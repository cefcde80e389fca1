/*
 * Connects ReachergeActivity's four view fields to views found by id, and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, so the content view must be set
 * first; a missing id or a view of another class makes findRequiredViewAsType throw, naming the
 * field in its message.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

public class ReachergeActivity_ViewBinding implements Unbinder {

    private ReachergeActivity target;

    @UiThread
    public ReachergeActivity_ViewBinding(ReachergeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReachergeActivity_ViewBinding(ReachergeActivity target, View source) {
        this.target = target;

        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.reacherge_system_bar, "field 'mSystemStatus'",
                RelativeLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.reacherge_web_view, "field 'content'", WebView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
                RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReachergeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind() hit the exception above; the fields are
        // then nulled so the activity no longer holds the views.
        this.target = null;

        target.mSystemStatus = null;
        target.backBtn = null;
        target.content = null;
        target.mRefreshLayout = null;
    }
}
