/*
 * Binds BookSortFragment's refresh wrapper and scrolling list to views found by id in its layout.
 * unbind nulls both fields and the fragment reference, and a second unbind throws.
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

public class BookSortFragment_ViewBinding implements Unbinder {
  private BookSortFragment target;

  /**
   * Both lookups are type-checked and throw if an id is missing or belongs to another widget
   * class.
   */
  @UiThread
  public BookSortFragment_ViewBinding(BookSortFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSortContent = Utils.findRequiredViewAsType(source, R.id.booksort_content, "field 'mSortContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSortContent = null;
  }
}
