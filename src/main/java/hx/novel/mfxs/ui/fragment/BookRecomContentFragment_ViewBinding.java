/*
 * Butter Knife binder for the recommendation list fragment: the constructor finds the refresh
 * layout and the recycler view by id and assigns them to the fragment, throwing if either is
 * missing or of another type, and unbind nulls both so the fragment holds no view after teardown.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class BookRecomContentFragment_ViewBinding implements Unbinder {
  private BookRecomContentFragment target;

  @UiThread
  public BookRecomContentFragment_ViewBinding(BookRecomContentFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecomRv = Utils.findRequiredViewAsType(source, R.id.book_recom_content, "field 'mRecomRv'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecomContentFragment target = this.target;
    // Unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecomRv = null;
  }
}
