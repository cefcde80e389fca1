/*
 * Binds TaskExplainDialog's one required finish container by id under a source view, defaulting to
 * the dialog window's decor view, and nulls it again on unbind, which may run only once.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class TaskExplainDialog_ViewBinding implements Unbinder {
  private TaskExplainDialog target;

  @UiThread
  public TaskExplainDialog_ViewBinding(TaskExplainDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskExplainDialog_ViewBinding(TaskExplainDialog target, View source) {
    this.target = target;

    // Throws if task_dialog_check_btn is missing from source or is not a LinearLayout.
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.task_dialog_check_btn, "field 'mFinishBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskExplainDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mFinishBtn = null;
  }
}
