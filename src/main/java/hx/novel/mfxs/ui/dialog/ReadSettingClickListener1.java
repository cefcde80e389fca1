package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's RefreshReceive handler with the clicked view.
 */
final class ReadSettingClickListener1 implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingClickListener1(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.RefreshReceive(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingClickListener1(dialog);
  }
}
