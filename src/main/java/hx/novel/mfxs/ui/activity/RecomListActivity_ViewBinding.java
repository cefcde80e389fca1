/*
 * Binds the four views of the recommendation list screen into the activity's fields and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root view.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class RecomListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound; unbind sets it to null, so it also tells whether
   * unbinding has already happened.
   */
  private RecomListActivity target;

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomListActivity_ViewBinding(RecomListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field text goes
    // into the error message if the view is missing or has the wrong type.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.recom_list_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRecomTitle = Utils.findRequiredViewAsType(source, R.id.recom_list_title, "field 'mRecomTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecomListContent = Utils.findRequiredViewAsType(source, R.id.recom_list_content, "field 'mRecomListContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomListActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to the views.
    target.mBackBtn = null;
    target.mRecomTitle = null;
    target.mRefreshLayout = null;
    target.mRecomListContent = null;
  }
}
