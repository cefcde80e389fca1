/*
 * Assigns SearchResultActivity's back button, result list and refresh layout from views found by
 * id. The default root is the window's decor view, and unbind nulls the fields again. A missing or
 * mistyped view makes the constructor throw, and calling unbind twice throws.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_ll_back, "field 'backBtn'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mRvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Once target is cleared, any further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.mRvContent = null;
    target.mRefreshLayout = null;
  }
}
