/*
 * Binds three required views of TaskCompleteDialog (a title text, a reward text and a finish
 * container), looking each up by id under a source view and clearing them on unbind. The
 * one-argument constructor uses the dialog window's decor view as that source.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class TaskCompleteDialog_ViewBinding implements Unbinder {
  private TaskCompleteDialog target;

  @UiThread
  public TaskCompleteDialog_ViewBinding(TaskCompleteDialog target) {
    // Needs the dialog's window to exist, and its content view set, so the ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCompleteDialog_ViewBinding(TaskCompleteDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.task_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mRewardBookcoinTv = Utils.findRequiredViewAsType(source, R.id.task_dialog_reward_bookcoin, "field 'mRewardBookcoinTv'", TextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.task_dialog_check_btn, "field 'mFinishBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCompleteDialog target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRewardBookcoinTv = null;
    target.mFinishBtn = null;
  }
}
