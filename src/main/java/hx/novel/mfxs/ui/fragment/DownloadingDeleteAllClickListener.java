package hx.novel.mfxs.ui.fragment;

import android.view.View;

/**
 * Click listener that delegates to DownloadingFragment.handleDeleteAllClick for the fragment it was
 * created with.
 */
final class DownloadingDeleteAllClickListener implements View.OnClickListener {
  private final DownloadingFragment fragment;

  private DownloadingDeleteAllClickListener(DownloadingFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DownloadingFragment fragment) {
    return new DownloadingDeleteAllClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    DownloadingFragment.handleDeleteAllClick(fragment, view);
  }
}
