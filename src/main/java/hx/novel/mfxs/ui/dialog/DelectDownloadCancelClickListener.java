package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the delete dialog's onCancelClick handler with the clicked view.
 */
final class DelectDownloadCancelClickListener implements View.OnClickListener {
  private final DelectDownloadDialog dialog;

  private DelectDownloadCancelClickListener(DelectDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onCancelClick(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(DelectDownloadDialog dialog) {
    return new DelectDownloadCancelClickListener(dialog);
  }
}
