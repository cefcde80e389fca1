package hx.novel.mfxs.ui.dialog;

import android.view.View;

import hx.novel.mfxs.ui.adapter.BaseRecyclerAdapter.ItemClickListener;

/**
 * Passes adapter item clicks to onBackgroundSelected, keeping the item position the adapter
 * reports.
 */
final class ReadSettingItemListener implements ItemClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingItemListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View view, int position) {
    dialog.onBackgroundSelected(view, position);
  }

  /**
   * Factory; the constructor is private, so instances come only from here.
   */
  public static ItemClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingItemListener(dialog);
  }
}
