/*
 * Turns the static ReadActivity.onPageClick into a View.OnClickListener bound to one activity.
 * Each click passes that activity and the clicked view.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class ReadPageClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadPageClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadPageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onPageClick(activity, view);
  }
}
