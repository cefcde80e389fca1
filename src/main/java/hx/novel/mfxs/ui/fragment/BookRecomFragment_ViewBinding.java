/*
 * Butter Knife binder for the recommendation page: the constructor fills five fields (the status
 * spacer, sex button, sex label, pager and tab bar) from the inflated view, throwing if an id is
 * missing or the view has another type. The popup views are not bound here; the fragment inflates
 * and looks them up itself. unbind clears all five fields and works only once.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hx.novel.mfxs.R;

public class BookRecomFragment_ViewBinding implements Unbinder {
  private BookRecomFragment target;

  @UiThread
  public BookRecomFragment_ViewBinding(BookRecomFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookrecom_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mChooseSexBtn = Utils.findRequiredViewAsType(source, R.id.bookrecom_change_sex, "field 'mChooseSexBtn'", LinearLayout.class);
    target.mChooseSexTv = Utils.findRequiredViewAsType(source, R.id.bookrecom_change_sex_tv, "field 'mChooseSexTv'", TextView.class);
    target.mRecomVp = Utils.findRequiredViewAsType(source, R.id.recom_vp_content, "field 'mRecomVp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.recom_top_btn, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecomFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemStatus = null;
    target.mChooseSexBtn = null;
    target.mChooseSexTv = null;
    target.mRecomVp = null;
    target.tabLayout = null;
  }
}
