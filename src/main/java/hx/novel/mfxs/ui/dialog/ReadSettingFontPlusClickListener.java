package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's onFontPlus handler with the clicked view.
 */
final class ReadSettingFontPlusClickListener implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingFontPlusClickListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onFontPlus(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingFontPlusClickListener(dialog);
  }
}
