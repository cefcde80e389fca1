/*
 * Turns each click into a call to onFifthOptionClick on the purchase dialog, passing the clicked
 * view along unchanged.
 */
package hx.novel.mfxs.ui.dialog;

import android.view.View;

final class ChaptersPurchaseClickListener5 implements View.OnClickListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseClickListener5(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onFifthOptionClick(view);
  }

  /**
   * Only way to build one, since the constructor is private; the dialog is held for the listener's
   * life.
   */
  public static View.OnClickListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseClickListener5(dialog);
  }
}
