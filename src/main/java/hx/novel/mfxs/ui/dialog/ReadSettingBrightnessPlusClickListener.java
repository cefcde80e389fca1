package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's onBrightnessPlus handler with the clicked view.
 */
final class ReadSettingBrightnessPlusClickListener implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingBrightnessPlusClickListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onBrightnessPlus(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingBrightnessPlusClickListener(dialog);
  }
}
