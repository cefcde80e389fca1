package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the delete dialog's onSureClick handler with the clicked view.
 */
final class DelectDownloadSureClickListener implements View.OnClickListener {
  private final DelectDownloadDialog dialog;

  private DelectDownloadSureClickListener(DelectDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onSureClick(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(DelectDownloadDialog dialog) {
    return new DelectDownloadSureClickListener(dialog);
  }
}
