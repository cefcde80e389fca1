/*
 * Butter Knife binder that finds the finish_down_list RecyclerView in the source view and puts it
 * in the fragment's recyclerView field, then nulls that field on unbind.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class DownloadFinishFragment_ViewBinding implements Unbinder {
  private DownloadFinishFragment target;

  @UiThread
  public DownloadFinishFragment_ViewBinding(DownloadFinishFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.finish_down_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFinishFragment target = this.target;
    // Because target is cleared after the first unbind, a second call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
