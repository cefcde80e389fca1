/*
 * Links each of MoreSettingActivity's eight view fields to the view with its id, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup goes through ButterKnife's findRequiredViewAsType, which throws if the id is missing or
 * the view has another type, and the error names the field. unbind nulls every field, and it works
 * only once.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // The decor view covers the whole window, so it can find views anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.more_setting_back, "field 'mBack'", LinearLayout.class);
    target.mRlPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_page_model, "field 'mRlPageMode'", RelativeLayout.class);
    target.mTvPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_page_mode, "field 'mTvPageMode'", TextView.class);
    target.mRlAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_auto_buy, "field 'mRlAutobuy'", RelativeLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScLight = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_light, "field 'mScLight'", SwitchCompat.class);
    target.mScAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_auto_buy, "field 'mScAutobuy'", SwitchCompat.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRlPageMode = null;
    target.mTvPageMode = null;
    target.mRlAutobuy = null;
    target.mRlVolume = null;
    target.mScLight = null;
    target.mScAutobuy = null;
    target.mScVolume = null;
  }
}
