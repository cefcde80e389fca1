/*
 * Binds the activity's view fields from a source view and clears them again. The one-argument
 * constructor uses the activity window's decor view as the source, so it has to run after the
 * content view is set. Each binding may be unbound only once.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class BookCommentsActivity_ViewBinding implements Unbinder {
  private BookCommentsActivity target;

  @UiThread
  public BookCommentsActivity_ViewBinding(BookCommentsActivity target) {
    // Passes the window's decor view as the source for every assignment below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentsActivity_ViewBinding(BookCommentsActivity target, View source) {
    this.target = target;

    // Each field is assigned from Utils.findRequiredViewAsType with the source view, a layout id,
    // a field description and the expected class. The ids must stay in step with the @BindView
    // annotations in BookCommentsActivity.
    target.back = Utils.findRequiredViewAsType(source, R.id.book_detail_back, "field 'back'", LinearLayout.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.book_comment_iv_cover, "field 'coverImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_title, "field 'titleTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_author, "field 'authorTv'", TextView.class);
    target.socreTv = Utils.findRequiredViewAsType(source, R.id.book_comment_score_tv, "field 'socreTv'", TextView.class);
    target.sortTypeTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tv_sort, "field 'sortTypeTv'", TextView.class);
    target.starts = Utils.findRequiredViewAsType(source, R.id.book_comment_stars, "field 'starts'", LinearLayout.class);
    target.wordsTv = Utils.findRequiredViewAsType(source, R.id.book_comment_words_number, "field 'wordsTv'", TextView.class);
    target.isFinishTv = Utils.findRequiredViewAsType(source, R.id.book_comment_is_finished, "field 'isFinishTv'", TextView.class);
    target.byHot = Utils.findRequiredViewAsType(source, R.id.head_comments_by_hot, "field 'byHot'", TextView.class);
    target.byTime = Utils.findRequiredViewAsType(source, R.id.head_comments_by_time, "field 'byTime'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.book_comment_list, "field 'commentList'", ScrollRefreshRecyclerView.class);
    target.toWriteComment = Utils.findRequiredViewAsType(source, R.id.book_comment_write_tv, "field 'toWriteComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call finds null and fails fast.
    this.target = null;

    // Nulls every bound field so that the activity no longer holds these views after unbinding.
    target.back = null;
    target.coverImg = null;
    target.titleTv = null;
    target.authorTv = null;
    target.socreTv = null;
    target.sortTypeTv = null;
    target.starts = null;
    target.wordsTv = null;
    target.isFinishTv = null;
    target.byHot = null;
    target.byTime = null;
    target.commentList = null;
    target.toWriteComment = null;
  }
}
