package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's SelectBtn handler with the clicked view.
 */
final class ReadSettingClickListener4 implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingClickListener4(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.SelectBtn(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingClickListener4(dialog);
  }
}
