/*
 * Looks up three views of ChapterActivity and writes them straight into its fields, then nulls
 * those fields on unbind. Binding runs in the constructor, so the views must already exist; unbind
 * comes after it, and only once.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

/**
 * Binds the back button, the chapter list and the refresh layout of ChapterActivity and clears
 * them again on unbind.
 */
public class ChapterActivity_ViewBinding implements Unbinder {
  private ChapterActivity target;

  @UiThread
  public ChapterActivity_ViewBinding(ChapterActivity target) {
    // Searching the window's decor view needs the activity's content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.book_chapter_back, "field 'back'", LinearLayout.class);
    target.chapterList = Utils.findRequiredViewAsType(source, R.id.book_chapters_list, "field 'chapterList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.chapterList = null;
    target.mRefreshLayout = null;
  }
}
