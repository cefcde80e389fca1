/*
 * Turns the static ReadActivity.onMenuClick into a View.OnClickListener bound to one activity.
 * Each click passes that activity and the clicked view.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class ReadMenuClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadMenuClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadMenuClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onMenuClick(activity, view);
  }
}
