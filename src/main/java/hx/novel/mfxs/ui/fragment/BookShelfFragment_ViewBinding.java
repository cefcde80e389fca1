/*
 * Connects a BookShelfFragment to the views of its inflated layout and later disconnects them. The
 * constructor looks up each view by id in the given root view and writes it into a field of the
 * fragment, checking that it has the expected widget type. unbind clears those same fields and
 * drops the fragment reference. The two calls must be paired: construct once per view hierarchy,
 * then call unbind once when that hierarchy goes away, because a second unbind throws.
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.MyNestedScrollView;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and its
   * null state is what marks the bindings as already released.
   */
  private BookShelfFragment target;

  /**
   * Must run on the UI thread, with source being the root of the bookshelf layout. Each lookup
   * uses ButterKnife's required-view helper, which throws an exception naming the field if the id
   * is absent or the view has another type. A layout change that drops or retypes any of these ids
   * therefore fails here, not later as a null field.
   */
  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.bookshelf_system_status, "field 'mSystemStatus'", LinearLayout.class);
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.bookshelf_system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mNestedSv = Utils.findRequiredViewAsType(source, R.id.bookshelf_nested_sv, "field 'mNestedSv'", MyNestedScrollView.class);
    target.mHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_title_rl, "field 'mHeaderContent'", LinearLayout.class);
    // topView is fetched without a type check, so any View class is accepted for this id.
    target.topView = Utils.findRequiredView(source, R.id.bookself_top_occupy_view, "field 'topView'");
    target.mTopMask = Utils.findRequiredViewAsType(source, R.id.bookshelf_top_mask, "field 'mTopMask'", RelativeLayout.class);
    target.mTopEditOH = Utils.findRequiredViewAsType(source, R.id.bookshelf_edit_occupy_height, "field 'mTopEditOH'", LinearLayout.class);
    target.mBottomEditOH = Utils.findRequiredViewAsType(source, R.id.bookshelf_edit_bottom_height, "field 'mBottomEditOH'", LinearLayout.class);
    target.checkAllBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_check_all, "field 'checkAllBtn'", TextView.class);
    target.bookShelfSetBtn = Utils.findRequiredViewAsType(source, R.id.ll_bookshelf_setting, "field 'bookShelfSetBtn'", LinearLayout.class);
    target.bookShelfSetImg = Utils.findRequiredViewAsType(source, R.id.iv_bookshelf_setting, "field 'bookShelfSetImg'", ImageView.class);
    target.bookShelfEdit = Utils.findRequiredViewAsType(source, R.id.bookshelf_finish_edit, "field 'bookShelfEdit'", LinearLayout.class);
    target.mRecordCover = Utils.findRequiredViewAsType(source, R.id.book_read_record, "field 'mRecordCover'", ImageView.class);
    target.mLastRead = Utils.findRequiredViewAsType(source, R.id.bookshelf_last_read, "field 'mLastRead'", LinearLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_reload_btn, "field 'mReloadBtn'", RelativeLayout.class);
    target.mLimitLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_limit_free_layout, "field 'mLimitLayout'", LinearLayout.class);
    target.mLimitText = Utils.findRequiredViewAsType(source, R.id.bookshelf_limit_text, "field 'mLimitText'", TextView.class);
    target.mSignBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_sign_btn, "field 'mSignBtn'", RelativeLayout.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_in_btn_text, "field 'mSignTv'", TextView.class);
    target.mLimitBookCover = Utils.findRequiredViewAsType(source, R.id.limit_book_cover, "field 'mLimitBookCover'", ImageView.class);
    target.delBook = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_book, "field 'delBook'", RelativeLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_text, "field 'delText'", TextView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.bookshelf_notice_content, "field 'noticeText'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstaore_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_content, "field 'mRvContent'", RecyclerView.class);
  }

  /**
   * Releases the views held by the fragment so it no longer references a destroyed view tree. Any
   * override must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the fragment, and so any later call
    // hits the check above.
    this.target = null;

    // Every field set in the constructor is reset here. A field added to the constructor needs a
    // matching null assignment, or the fragment keeps that view alive after unbinding.
    target.mSystemStatus = null;
    target.mSystemBar = null;
    target.mNestedSv = null;
    target.mHeaderContent = null;
    target.topView = null;
    target.mTopMask = null;
    target.mTopEditOH = null;
    target.mBottomEditOH = null;
    target.checkAllBtn = null;
    target.bookShelfSetBtn = null;
    target.bookShelfSetImg = null;
    target.bookShelfEdit = null;
    target.mRecordCover = null;
    target.mLastRead = null;
    target.mReloadBtn = null;
    target.mLimitLayout = null;
    target.mLimitText = null;
    target.mSignBtn = null;
    target.mSignTv = null;
    target.mLimitBookCover = null;
    target.delBook = null;
    target.delText = null;
    target.noticeLayout = null;
    target.noticeText = null;
    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
