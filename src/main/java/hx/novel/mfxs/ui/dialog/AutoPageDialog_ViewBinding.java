/*
 * ButterKnife binding for AutoPageDialog: looks up read_auto_page_bar under a source view, stores
 * it as mAutoSeekBar, and clears that field on unbind.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class AutoPageDialog_ViewBinding implements Unbinder {
  private AutoPageDialog target;

  @UiThread
  public AutoPageDialog_ViewBinding(AutoPageDialog target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoPageDialog_ViewBinding(AutoPageDialog target, View source) {
    this.target = target;

    target.mAutoSeekBar = Utils.findRequiredViewAsType(source, R.id.read_auto_page_bar, "field 'mAutoSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPageDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoSeekBar = null;
  }
}
