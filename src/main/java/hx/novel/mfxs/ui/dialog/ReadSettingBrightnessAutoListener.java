package hx.novel.mfxs.ui.dialog;

import android.widget.CompoundButton;

/**
 * Passes checked-state changes to onBrightnessAutoChanged; it fires on programmatic setChecked too,
 * not only on user taps.
 */
final class ReadSettingBrightnessAutoListener implements CompoundButton.OnCheckedChangeListener {
  private final ReadSettingDialog dialog;

  private ReadSettingBrightnessAutoListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    dialog.onBrightnessAutoChanged(compoundButton, isChecked);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static CompoundButton.OnCheckedChangeListener create(ReadSettingDialog dialog) {
    return new ReadSettingBrightnessAutoListener(dialog);
  }
}
