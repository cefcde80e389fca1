package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's onBrightnessMinus handler with the clicked view.
 */
final class ReadSettingBrightnessMinusClickListener implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingBrightnessMinusClickListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onBrightnessMinus(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingBrightnessMinusClickListener(dialog);
  }
}
