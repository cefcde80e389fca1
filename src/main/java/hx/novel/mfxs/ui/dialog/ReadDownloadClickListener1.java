package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the download dialog's DownloadNext handler with the clicked view.
 */
final class ReadDownloadClickListener1 implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadClickListener1(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.DownloadNext(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadClickListener1(dialog);
  }
}
