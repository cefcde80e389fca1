/*
 * Links ReadPageModelDialog's radio group, its three radio buttons and the cancel row to their
 * views, and clears them again on unbind. Without a source view it searches the dialog window's
 * decor view, so the dialog's content must already be in place when this is constructed.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hx.novel.mfxs.R;

public class ReadPageModelDialog_ViewBinding implements Unbinder {
  private ReadPageModelDialog target;

  @UiThread
  public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing or the view has another type, so the group and
    // buttons must stay RadioGroup and RadioButton in the layout.
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.canceBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'canceBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPageModelDialog target = this.target;
    // Stops a second unbind: the first call clears target, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views once unbound.
    target.mRgPageMode = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbNone = null;
    target.canceBtn = null;
  }
}
