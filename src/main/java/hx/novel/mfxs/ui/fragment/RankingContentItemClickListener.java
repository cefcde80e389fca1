/*
 * Forwards a HeaderFooterAdapter item click, meaning the view and its adapter position, along with
 * the captured RankingContentFragment, to the static handleItemClick method, which interprets the
 * position in its list.
 */
package hx.novel.mfxs.ui.fragment;

import android.view.View;

import hx.novel.mfxs.ui.base.HeaderFooterAdapter;

final class RankingContentItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
  private final RankingContentFragment fragment;

  private RankingContentItemClickListener(RankingContentFragment fragment) {
    this.fragment = fragment;
  }

  public static HeaderFooterAdapter.OnItemClickListener create(RankingContentFragment fragment) {
    return new RankingContentItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    RankingContentFragment.handleItemClick(fragment, view, position);
  }
}
