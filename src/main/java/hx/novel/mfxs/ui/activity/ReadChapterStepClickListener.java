/*
 * Turns the static ReadActivity.onChapterStepClick into a View.OnClickListener bound to one
 * activity. Each click passes that activity and the clicked view.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class ReadChapterStepClickListener implements View.OnClickListener {
  private final ReadActivity activity;

  private ReadChapterStepClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ReadActivity activity) {
    return new ReadChapterStepClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ReadActivity.onChapterStepClick(activity, view);
  }
}
