package hx.novel.mfxs.ui.dialog;

import android.widget.CompoundButton;

/**
 * Passes checked-state changes to onFontDefaultChanged; it fires on programmatic setChecked too,
 * not only on user taps.
 */
final class ReadSettingFontDefaultListener implements CompoundButton.OnCheckedChangeListener {
  private final ReadSettingDialog dialog;

  private ReadSettingFontDefaultListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    dialog.onFontDefaultChanged(compoundButton, isChecked);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static CompoundButton.OnCheckedChangeListener create(ReadSettingDialog dialog) {
    return new ReadSettingFontDefaultListener(dialog);
  }
}
