package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to DownloadingFragment.handleClick for the fragment it was created
 * with.
 */
final class DownloadingClickListener implements View.OnClickListener {
  private final DownloadingFragment fragment;

  private DownloadingClickListener(DownloadingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DownloadingFragment fragment) {
    return new DownloadingClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    DownloadingFragment.handleClick(fragment, view);
  }
}
