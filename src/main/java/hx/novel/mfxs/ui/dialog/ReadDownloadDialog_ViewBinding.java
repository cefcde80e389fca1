/*
 * Links ReadDownloadDialog's three download rows to their views and releases them again. The
 * one-argument constructor looks the views up under the dialog window's decor view. unbind clears
 * the stored target and nulls the fields, and it may run only once.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import hx.novel.mfxs.R;

public class ReadDownloadDialog_ViewBinding implements Unbinder {
  private ReadDownloadDialog target;

  @UiThread
  public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadDownloadDialog_ViewBinding(ReadDownloadDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a LinearLayout,
    // so layout changes must keep these ids and types.
    target.download50Chapter = Utils.findRequiredViewAsType(source, R.id.download_50_chapter, "field 'download50Chapter'", LinearLayout.class);
    target.downloadLastChapter = Utils.findRequiredViewAsType(source, R.id.download_last_chapter, "field 'downloadLastChapter'", LinearLayout.class);
    target.downloadAllChapter = Utils.findRequiredViewAsType(source, R.id.download_all_chapter, "field 'downloadAllChapter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDownloadDialog target = this.target;
    // A second unbind call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download50Chapter = null;
    target.downloadLastChapter = null;
    target.downloadAllChapter = null;
  }
}
