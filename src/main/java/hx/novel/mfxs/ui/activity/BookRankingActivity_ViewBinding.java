/*
 * Finds the five views BookRankingActivity marks with @BindView and assigns them to its fields,
 * then clears them on unbind. Each lookup throws when the id is missing from the layout or the
 * view has another type, so a layout mismatch shows up at bind time rather than as a later null.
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

public class BookRankingActivity_ViewBinding implements Unbinder {
  private BookRankingActivity target;

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.book_ranking_back, "field 'mBackBtn'", LinearLayout.class);
    target.mChangeSexBtn = Utils.findRequiredViewAsType(source, R.id.book_ranking_change_sex, "field 'mChangeSexBtn'", LinearLayout.class);
    target.mChangeSexTv = Utils.findRequiredViewAsType(source, R.id.book_ranking_change_sex_tv, "field 'mChangeSexTv'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.ranking_rg, "field 'mRg'", RadioGroup.class);
    target.mRankingVp = Utils.findRequiredViewAsType(source, R.id.ranking_vp_content, "field 'mRankingVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mChangeSexBtn = null;
    target.mChangeSexTv = null;
    target.mRg = null;
    target.mRankingVp = null;
  }
}
