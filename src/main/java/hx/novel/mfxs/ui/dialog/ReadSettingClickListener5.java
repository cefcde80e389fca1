package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's ViewBrightness handler with the clicked view.
 */
final class ReadSettingClickListener5 implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingClickListener5(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.ViewBrightness(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingClickListener5(dialog);
  }
}
