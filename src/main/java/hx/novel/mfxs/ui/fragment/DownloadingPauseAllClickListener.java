/*
 * Holds only the fragment passed to create; the private constructor leaves create as the way to
 * build one, and each call returns a new listener.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that passes every click to DownloadingFragment.handlePauseAllClick together with
 * its fragment.
 */
final class DownloadingPauseAllClickListener implements View.OnClickListener {
  private final DownloadingFragment fragment;

  private DownloadingPauseAllClickListener(DownloadingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DownloadingFragment fragment) {
    return new DownloadingPauseAllClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    DownloadingFragment.handlePauseAllClick(fragment, view);
  }
}
