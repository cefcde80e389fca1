/*
 * Forwards each click to DownloadAll on the download dialog given to create, passing the clicked
 * view.
 */
package hx.novel.mfxs.ui.dialog;

import android.view.View;

final class ReadDownloadAllClickListener implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadAllClickListener(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.DownloadAll(view);
  }

  /**
   * Only way to build one, since the constructor is private.
   */
  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadAllClickListener(dialog);
  }
}
