/*
 * Binds FileSystemActivity's seven annotated view fields to views found by id under a root view,
 * and clears them again on unbind.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class FileSystemActivity_ViewBinding implements Unbinder {
  private FileSystemActivity target;

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type, and the error
    // names the quoted field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.file_system_back, "field 'mBack'", LinearLayout.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.file_system_tv_path, "field 'mTvPath'", TextView.class);
    target.mTvBackLast = Utils.findRequiredViewAsType(source, R.id.file_system_tv_back_last, "field 'mTvBackLast'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.file_system_cb_selected_all, "field 'mSelectAll'", CheckBox.class);
    target.mBtnDelect = Utils.findRequiredViewAsType(source, R.id.file_system_btn_delete, "field 'mBtnDelect'", Button.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.file_system_btn_add_book, "field 'mBtnAdd'", Button.class);
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.file_system_rv_content, "field 'mFileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSystemActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mBack = null;
    target.mTvPath = null;
    target.mTvBackLast = null;
    target.mSelectAll = null;
    target.mBtnDelect = null;
    target.mBtnAdd = null;
    target.mFileList = null;
  }
}
