/*
 * Forwards each RadioGroup checked-state change to the page-model dialog's CheckModel with the
 * group and the new checked id.
 */
package hx.novel.mfxs.ui.dialog;

import android.widget.RadioGroup;

final class ReadPageModelCheckListener implements RadioGroup.OnCheckedChangeListener {
  private final ReadPageModelDialog dialog;

  private ReadPageModelCheckListener(ReadPageModelDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * checkedId is -1 when the group's selection is cleared, so CheckModel sees that case too.
   */
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    dialog.CheckModel(radioGroup, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(ReadPageModelDialog dialog) {
    return new ReadPageModelCheckListener(dialog);
  }
}
