/*
 * Assigns the four views BookSortActivity annotates to its fields by id and type, and nulls them
 * on unbind. A missing id or a view of another class throws during binding.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class BookSortActivity_ViewBinding implements Unbinder {
  private BookSortActivity target;

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.booksort_back, "field 'backBtn'", LinearLayout.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.booksort_title, "field 'sortTitle'", TextView.class);
    target.mSortRg = Utils.findRequiredViewAsType(source, R.id.sort_rg, "field 'mSortRg'", RadioGroup.class);
    target.mSortVp = Utils.findRequiredViewAsType(source, R.id.sort_vp_content, "field 'mSortVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.sortTitle = null;
    target.mSortRg = null;
    target.mSortVp = null;
  }
}
