/*
 * Butter Knife binder for the ranking fragment: the constructor looks up the radio group and the
 * pager in the inflated view and writes them into the fragment's fields, failing if an id is
 * missing or has the wrong type, and unbind clears both fields.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class BookRankingFragment_ViewBinding implements Unbinder {
  private BookRankingFragment target;

  @UiThread
  public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
    this.target = target;

    target.mContentRg = Utils.findRequiredViewAsType(source, R.id.ranking_content_rg, "field 'mContentRg'", RadioGroup.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.ranking_content_vp, "field 'mContentVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingFragment target = this.target;
    // Unbind works once; a second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRg = null;
    target.mContentVp = null;
  }
}
