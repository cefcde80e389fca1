package hx.novel.mfxs.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to the delete dialog's DelectAll handler with the clicked view.
 */
final class DelectDownloadClickListener1 implements View.OnClickListener {
  private final DelectDownloadDialog dialog;

  private DelectDownloadClickListener1(DelectDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.DelectAll(view);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(DelectDownloadDialog dialog) {
    return new DelectDownloadClickListener1(dialog);
  }
}
