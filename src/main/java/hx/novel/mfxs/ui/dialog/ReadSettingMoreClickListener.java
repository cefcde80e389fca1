package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the settings dialog's onMoreSettings handler with the clicked view.
 */
final class ReadSettingMoreClickListener implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingMoreClickListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onMoreSettings(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingMoreClickListener(dialog);
  }
}
