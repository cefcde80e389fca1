/*
 * Butter Knife binder for DownloadingFragment. The constructor finds each of the six bound views
 * in the source view by id, casts it to its declared type and assigns it to the matching field;
 * unbind nulls all six fields.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  @UiThread
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // Each lookup is independent, and findRequiredViewAsType throws if an id is missing or the
    // view has another type, naming the field in the message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.downing_refresh, "field 'mRefresh'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_list, "field 'recyclerView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.downloading_pause_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.delactAll = Utils.findRequiredViewAsType(source, R.id.downing_delect_all, "field 'delactAll'", TextView.class);
    target.pauseAll = Utils.findRequiredViewAsType(source, R.id.downing_pause_all, "field 'pauseAll'", TextView.class);
    target.downloadBg = Utils.findRequiredViewAsType(source, R.id.download_bg, "field 'downloadBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // Because target is cleared after the first unbind, a second call throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views drops the fragment's references to them once the binding is released.
    target.mRefresh = null;
    target.recyclerView = null;
    target.bottomLayout = null;
    target.delactAll = null;
    target.pauseAll = null;
    target.downloadBg = null;
  }
}
