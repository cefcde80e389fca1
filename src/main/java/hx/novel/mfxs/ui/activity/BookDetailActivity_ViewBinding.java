/*
 * Binds BookDetailActivity's package-visible view fields from a source view and releases them
 * again. The one-argument constructor takes its source from the activity window's decor view, so
 * binding must follow setting the content view. The two-argument constructor assigns thirty-five
 * fields in one pass, and unbind reverses it by nulling all of them. A binding is single-use:
 * unbind throws on a second call.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;

/**
 * Holds the activity only from construction until unbind clears it.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Passes the window's decor view as the source for every assignment in the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Every assignment pairs a layout id with the field's class through
    // Utils.findRequiredViewAsType. The ids here, including spellings such as book_detial_ and
    // downL, must match the layout exactly as written, and the class given must match the field's
    // declared type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_back, "field 'backBtn'", LinearLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_sort, "field 'mTvSort'", TextView.class);
    target.mTvPriceTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_price_title, "field 'mTvPriceTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvLatestChapters = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_latest_chapters, "field 'mTvLatestChapters'", TextView.class);
    target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_brief, "field 'mTvBrief'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_more, "field 'mTvMore'", ImageView.class);
    target.addBookshelf = Utils.findRequiredViewAsType(source, R.id.book_detail_add_bookshelf, "field 'addBookshelf'", LinearLayout.class);
    target.addBookshelfText = Utils.findRequiredViewAsType(source, R.id.add_bookshelf_text, "field 'addBookshelfText'", TextView.class);
    target.startRead = Utils.findRequiredViewAsType(source, R.id.book_detail_start_read, "field 'startRead'", LinearLayout.class);
    target.startReadText = Utils.findRequiredViewAsType(source, R.id.start_read_text, "field 'startReadText'", TextView.class);
    target.downloadLL = Utils.findRequiredViewAsType(source, R.id.book_detial_downL_ll, "field 'downloadLL'", LinearLayout.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.download_all, "field 'downloadTv'", TextView.class);
    // mRefreshLayout is the app's own RefreshLayout widget, while mRecomRv and mSimilarRv are
    // plain RecyclerViews. The classes passed here must change whenever those field types change.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecomRv = Utils.findRequiredViewAsType(source, R.id.recommend_content, "field 'mRecomRv'", RecyclerView.class);
    target.mRecomChangeBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_recom_change, "field 'mRecomChangeBtn'", LinearLayout.class);
    target.mSimilarLayout = Utils.findRequiredViewAsType(source, R.id.similar_layout, "field 'mSimilarLayout'", LinearLayout.class);
    target.mSimilarRv = Utils.findRequiredViewAsType(source, R.id.similar_content, "field 'mSimilarRv'", RecyclerView.class);
    target.mSimilarChangeBtn = Utils.findRequiredViewAsType(source, R.id.book_detail_similar_change, "field 'mSimilarChangeBtn'", LinearLayout.class);
    // The ad and last-chapter containers are RelativeLayouts, while the other containers are
    // LinearLayouts. Changing a container's type in the layout means changing the class passed
    // here as well.
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_layout, "field 'mAdLayout'", RelativeLayout.class);
    target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_title, "field 'mAdTitle'", TextView.class);
    target.mAdImg = Utils.findRequiredViewAsType(source, R.id.bookdetail_ad_img, "field 'mAdImg'", ImageView.class);
    target.isFinishTV = Utils.findRequiredViewAsType(source, R.id.book_detial_is_finished, "field 'isFinishTV'", TextView.class);
    target.wordNumber = Utils.findRequiredViewAsType(source, R.id.book_detial_words_number, "field 'wordNumber'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.book_detial_score_tv, "field 'scoreTv'", TextView.class);
    target.starsList = Utils.findRequiredViewAsType(source, R.id.book_detial_stars, "field 'starsList'", LinearLayout.class);
    // The field name Chapters is used with its capital letter as it stands. Renaming it in the
    // activity needs the same change here and in unbind.
    target.Chapters = Utils.findRequiredViewAsType(source, R.id.book_detial_chapters, "field 'Chapters'", LinearLayout.class);
    target.lastChapter = Utils.findRequiredViewAsType(source, R.id.book_detial_last_chapter, "field 'lastChapter'", RelativeLayout.class);
    target.moreCommentTv = Utils.findRequiredViewAsType(source, R.id.book_detial_comment_more, "field 'moreCommentTv'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.book_detial_comments, "field 'commentList'", RecyclerView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.book_detial_comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.toUserCommentTv = Utils.findRequiredViewAsType(source, R.id.book_detial_to_usercomment, "field 'toUserCommentTv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above catches repeated calls.
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added there must also be added
    // here, or the activity keeps holding that view after unbinding.
    target.backBtn = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvSort = null;
    target.mTvPriceTitle = null;
    target.mTvPrice = null;
    target.mTvLatestChapters = null;
    target.mTvBrief = null;
    target.mTvMore = null;
    target.addBookshelf = null;
    target.addBookshelfText = null;
    target.startRead = null;
    target.startReadText = null;
    target.downloadLL = null;
    target.downloadTv = null;
    target.mRefreshLayout = null;
    target.mRecomRv = null;
    target.mRecomChangeBtn = null;
    target.mSimilarLayout = null;
    target.mSimilarRv = null;
    target.mSimilarChangeBtn = null;
    target.mAdLayout = null;
    target.mAdTitle = null;
    target.mAdImg = null;
    target.isFinishTV = null;
    target.wordNumber = null;
    target.scoreTv = null;
    target.starsList = null;
    target.Chapters = null;
    target.lastChapter = null;
    target.moreCommentTv = null;
    target.commentList = null;
    target.commentLayout = null;
    target.toUserCommentTv = null;
  }
}
