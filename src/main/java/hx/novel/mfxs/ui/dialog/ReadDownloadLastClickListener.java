package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the download dialog's DownloadLast handler with the clicked view.
 */
final class ReadDownloadLastClickListener implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadLastClickListener(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.DownloadLast(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadLastClickListener(dialog);
  }
}
