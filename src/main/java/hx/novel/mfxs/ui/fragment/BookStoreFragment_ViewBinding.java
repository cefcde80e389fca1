/*
 * Binds BookStoreFragment's guide views, channel label, status bar spacer, search bar, pager and
 * tab strip from its layout by id. unbind nulls them again along with the fragment reference.
 * Construct it once for a view hierarchy and unbind once when that hierarchy is destroyed; a
 * second unbind throws IllegalStateException.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hx.novel.mfxs.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  /**
   * Each lookup is type-checked, and a missing id or a view of another class makes construction
   * throw with the field name. The layout must therefore keep all nine ids with their current
   * widget types.
   */
  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    target.mGuideBg = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_bg, "field 'mGuideBg'", RelativeLayout.class);
    target.mGuideImg = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_img, "field 'mGuideImg'", ImageView.class);
    target.mGuideTv = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_text, "field 'mGuideTv'", TextView.class);
    target.mGuideClose = Utils.findRequiredViewAsType(source, R.id.bookshelf_guide_close, "field 'mGuideClose'", ImageView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.bookstore_sex_tv, "field 'sexTv'", TextView.class);
    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookstore_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.selected_search_bar, "field 'searchBar'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookstore_content, "field 'mViewPager'", ViewPager.class);
    target.switchSexTab = Utils.findRequiredViewAsType(source, R.id.bookstore_switch_sex, "field 'switchSexTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so the fragment holds no view after unbinding.
    target.mGuideBg = null;
    target.mGuideImg = null;
    target.mGuideTv = null;
    target.mGuideClose = null;
    target.sexTv = null;
    target.mSystemStatus = null;
    target.searchBar = null;
    target.mViewPager = null;
    target.switchSexTab = null;
  }
}
