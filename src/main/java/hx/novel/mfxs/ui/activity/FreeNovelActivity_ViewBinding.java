/*
 * Binds FreeNovelActivity's three annotated views by id and clears them again in unbind.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class FreeNovelActivity_ViewBinding implements Unbinder {
  private FreeNovelActivity target;

  @UiThread
  public FreeNovelActivity_ViewBinding(FreeNovelActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeNovelActivity_ViewBinding(FreeNovelActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the field.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.free_novel_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mFreeRv = Utils.findRequiredViewAsType(source, R.id.free_novel_content_rv, "field 'mFreeRv'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeNovelActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRefreshLayout = null;
    target.mFreeRv = null;
  }
}
