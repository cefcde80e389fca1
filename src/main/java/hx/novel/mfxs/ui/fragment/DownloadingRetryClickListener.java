package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that passes every click to DownloadingFragment.handleRetryClick together with its
 * fragment.
 */
final class DownloadingRetryClickListener implements View.OnClickListener {
  private final DownloadingFragment fragment;

  private DownloadingRetryClickListener(DownloadingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DownloadingFragment fragment) {
    return new DownloadingRetryClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    DownloadingFragment.handleRetryClick(fragment, view);
  }
}
