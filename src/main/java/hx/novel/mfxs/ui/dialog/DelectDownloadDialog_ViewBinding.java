/*
 * ButterKnife binding for DelectDownloadDialog that finds the title, content, cancel and confirm
 * TextViews under a source view, by default the dialog window's decor view, and nulls the four
 * fields on unbind.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class DelectDownloadDialog_ViewBinding implements Unbinder {
  private DelectDownloadDialog target;

  @UiThread
  public DelectDownloadDialog_ViewBinding(DelectDownloadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelectDownloadDialog_ViewBinding(DelectDownloadDialog target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw with the field named.
    target.title = Utils.findRequiredViewAsType(source, R.id.delect_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.delect_content, "field 'content'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.delect_cancel, "field 'cancel'", TextView.class);
    target.delect = Utils.findRequiredViewAsType(source, R.id.delect_sure, "field 'delect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelectDownloadDialog target = this.target;
    // Guards against a second unbind: the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancel = null;
    target.delect = null;
  }
}
