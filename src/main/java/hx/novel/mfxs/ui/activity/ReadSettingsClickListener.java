/*
 * Turns the static ReadActivity.onSettingsClick into a View.OnClickListener bound to one activity.
 * Each click passes that activity and the clicked view.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class ReadSettingsClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadSettingsClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadSettingsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onSettingsClick(activity, view);
  }
}
