/*
 * Wires ReadSettingDialog's @BindView fields. The constructor looks up each view by id under the
 * given root and casts it to the field's type. unbind clears the target and then every field, and
 * may run only once. The one-argument constructor searches the dialog's decor view, so it only
 * works after the dialog has set its content view.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  /**
   * Searches from the window's decor view, which holds the content set by setContentView, so it
   * must run after setContentView; the dialog calls ButterKnife.bind right after it.
   */
  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mRgSpacingMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_spacing_mode, "field 'mRgSpacingMode'", RadioGroup.class);
    target.mRbSSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_s_spacing, "field 'mRbSSpacing'", RadioButton.class);
    target.mRbMSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_m_spacing, "field 'mRbMSpacing'", RadioButton.class);
    target.mRbLSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_l_spacing, "field 'mRbLSpacing'", RadioButton.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_more, "field 'mTvMore'", TextView.class);
    target.coverMask = Utils.findRequiredViewAsType(source, R.id.read_setting_mask, "field 'coverMask'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second call throw instead of silently nulling fields again;
   * after this the dialog's view fields are null, so handlers that touch them must not run.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBrightnessMinus = null;
    target.mSbBrightness = null;
    target.mIvBrightnessPlus = null;
    target.mCbBrightnessAuto = null;
    target.mTvFontMinus = null;
    target.mTvFont = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mRgSpacingMode = null;
    target.mRbSSpacing = null;
    target.mRbMSpacing = null;
    target.mRbLSpacing = null;
    target.mRvBg = null;
    target.mTvMore = null;
    target.coverMask = null;
  }
}
