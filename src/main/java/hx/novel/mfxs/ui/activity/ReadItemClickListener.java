/*
 * Adapts the static ReadActivity.onReadItemClick to AdapterView.OnItemClickListener. It passes the
 * bound activity, then the parent, clicked view, position and row id unchanged. Instances are made
 * only through create.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReadItemClickListener implements AdapterView.OnItemClickListener {
  private final ReadActivity activity;

  private ReadItemClickListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(ReadActivity activity) {
    return new ReadItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ReadActivity.onReadItemClick(activity, parent, view, position, id);
  }
}
