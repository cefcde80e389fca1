/*
 * Binds SearchActivity's view fields to views found by id under a root view, and clears them again
 * later. The one-argument constructor uses the activity window's decor view as that root. The
 * two-argument constructor does the lookups, and each lookup throws if the id is missing or the
 * view has another type. unbind may run once only, because it nulls target first and a second call
 * then throws.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.TagGroup;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null check there depends on this.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each description string names the field in the exception thrown when the view cannot be
    // found.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.search_ll_back, "field 'backBtn'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_et_bar, "field 'searchET'", EditText.class);
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.search_init_ll, "field 'initLayout'", LinearLayout.class);
    target.mTgHot = Utils.findRequiredViewAsType(source, R.id.search_tg_hot, "field 'mTgHot'", TagGroup.class);
    target.cleanRecord = Utils.findRequiredViewAsType(source, R.id.search_clean_record, "field 'cleanRecord'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.search_record, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call is rejected rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.searchET = null;
    target.initLayout = null;
    target.mTgHot = null;
    target.cleanRecord = null;
    target.mRvContent = null;
  }
}
