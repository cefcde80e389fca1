/*
 * Binds a WomanBookSotreFragment's view fields to the views of an inflated layout and later
 * releases them. The constructor finds each resource id under the given root view, checks its
 * class and assigns it straight to the fragment's field, so the layout must contain every id.
 * unbind reverses this by nulling the same fields; it may run only once per binding, after the
 * constructor, and the fragment must not use these fields afterwards.
 */
package hx.novel.mfxs.ui.fragment;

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

import com.youth.banner.Banner;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.BookStoreSwipeRefresh;
import hx.novel.mfxs.widget.RefreshLayout;

public class WomanBookSotreFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; unbind nulls it first, so it also marks whether
     * the binding is still active.
     */
    private WomanBookSotreFragment target;

    /**
     * Must run on the main thread; source is the root whose subtree holds every id below. A
     * missing id or a view of another class raises IllegalStateException, and the quoted field
     * text names the field in that message.
     */
    @UiThread
    public WomanBookSotreFragment_ViewBinding(WomanBookSotreFragment target, View source) {
        // Kept so unbind knows which fragment's fields to clear.
        this.target = target;
        // The class passed here must match the field's declared type, otherwise the check throws
        // even though the id exists.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mSwipeRefresh'", BookStoreSwipeRefresh.class);
        target.mBannerMask = Utils.findRequiredViewAsType(source, R.id.book_store_banner_mask, "field 'mBannerMask'", RelativeLayout.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.book_store_banner, "field 'mBanner'", Banner.class);
        target.btnList = Utils.findRequiredViewAsType(source, R.id.bookstore_btns_layout, "field 'btnList'", LinearLayout.class);
        // These six entries share the LinearLayout type, so swapping two ids would bind the wrong
        // entry with no error.
        target.mSellWellBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_sell_well_channle, "field 'mSellWellBtn'", LinearLayout.class);
        target.mClassifyBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_classify_channle, "field 'mClassifyBtn'", LinearLayout.class);
        target.mFreeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_channle, "field 'mFreeBtn'", LinearLayout.class);
        target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_finish_channle, "field 'mFinishBtn'", LinearLayout.class);
        target.mRankingListBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_ranking_list_channle, "field 'mRankingListBtn'", LinearLayout.class);
        target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_male_channle, "field 'mMaleBtn'", LinearLayout.class);
        // Recommend section: its page entry, its list and the header views for a featured item.
        target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_page, "field 'mRecommendBtn'", LinearLayout.class);
        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
        target.recomHeadLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_head, "field 'recomHeadLayout'", LinearLayout.class);
        target.recomHeaderCover = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_cover, "field 'recomHeaderCover'", ImageView.class);
        target.recomHeaderName = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_name, "field 'recomHeaderName'", TextView.class);
        target.recomHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_content, "field 'recomHeaderContent'", TextView.class);
        target.recomHeaderNumber = Utils.findRequiredViewAsType(source, R.id.bookstore_recom_header_number, "field 'recomHeaderNumber'", TextView.class);
        // Hot novel list and its page entry, then the ad container and the banner ad.
        target.mHotNovelRv = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_rv, "field 'mHotNovelRv'", RecyclerView.class);
        target.mHotNovelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_novel_page, "field 'mHotNovelBtn'", LinearLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.book_store_ad_layout, "field 'mAdLayout'", RelativeLayout.class);
        target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.book_store_ad, "field 'mBannerAd'", RelativeLayout.class);
        target.mFreeTimeBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_page, "field 'mFreeTimeBtn'", LinearLayout.class);
        target.mFreeTimeRv = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_rv, "field 'mFreeTimeRv'", RecyclerView.class);
        // Two sort sections bound alike; only the second also binds a text view inside its page
        // entry.
        target.mSort1Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_title, "field 'mSort1Title'", TextView.class);
        target.mSort1Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_page, "field 'mSort1Btn'", LinearLayout.class);
        target.mSort1Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort1_rv, "field 'mSort1Rv'", RecyclerView.class);
        target.mSort2Title = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_title, "field 'mSort2Title'", TextView.class);
        target.mSort2Btn = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page, "field 'mSort2Btn'", LinearLayout.class);
        target.mSort2BtnTv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_page_text, "field 'mSort2BtnTv'", TextView.class);
        target.mSort2Rv = Utils.findRequiredViewAsType(source, R.id.bookstore_sort2_rv, "field 'mSort2Rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WomanBookSotreFragment target = this.target;
        // A second call finds target already null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding holds no fragment reference once unbind
        // returns.
        this.target = null;

        // Nulling each field drops the fragment's references to the view tree, so the views can be
        // collected while the fragment lives on; this list must mirror the constructor's
        // assignments one for one, or a view stays referenced.
        target.mRefreshLayout = null;
        target.mSwipeRefresh = null;
        target.mBannerMask = null;
        target.mBannerLayout = null;
        target.mBanner = null;
        target.btnList = null;
        target.mSellWellBtn = null;
        target.mClassifyBtn = null;
        target.mFreeBtn = null;
        target.mFinishBtn = null;
        target.mRankingListBtn = null;
        target.mMaleBtn = null;
        target.mRecommendBtn = null;
        target.mRecommendRv = null;
        target.recomHeadLayout = null;
        target.recomHeaderCover = null;
        target.recomHeaderName = null;
        target.recomHeaderContent = null;
        target.recomHeaderNumber = null;
        target.mHotNovelRv = null;
        target.mHotNovelBtn = null;
        target.mAdLayout = null;
        target.mBannerAd = null;
        target.mFreeTimeBtn = null;
        target.mFreeTimeRv = null;
        target.mSort1Title = null;
        target.mSort1Btn = null;
        target.mSort1Rv = null;
        target.mSort2Title = null;
        target.mSort2Btn = null;
        target.mSort2BtnTv = null;
        target.mSort2Rv = null;
    }
}
