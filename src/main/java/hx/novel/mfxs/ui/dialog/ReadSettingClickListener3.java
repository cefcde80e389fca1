package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's SystemSetting handler with the clicked view.
 */
final class ReadSettingClickListener3 implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingClickListener3(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.SystemSetting(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingClickListener3(dialog);
  }
}
