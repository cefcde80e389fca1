package hx.novel.mfxs.ui.dialog;

import android.widget.CompoundButton;

/**
 * Passes checked-state changes to NightModel; it fires on programmatic setChecked too, not only on
 * user taps.
 */
final class ReadSettingCheckedListener1 implements CompoundButton.OnCheckedChangeListener {
  private final ReadSettingDialog dialog;

  private ReadSettingCheckedListener1(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    dialog.NightModel(compoundButton, isChecked);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static CompoundButton.OnCheckedChangeListener create(ReadSettingDialog dialog) {
    return new ReadSettingCheckedListener1(dialog);
  }
}
