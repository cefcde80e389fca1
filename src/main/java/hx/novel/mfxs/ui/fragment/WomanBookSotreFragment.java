/*
 * Builds a book-store page from six book lists that the presenter delivers through showRecommend.
 * The lists fill a rotating banner, a two-book grid with a featured header, and hot, free and two
 * category sections. initData wires the channel buttons and fetches the config and preference
 * singletons. initView then builds one adapter per list and shows or hides the ad area from the
 * remote config, and bindListeners makes each item tap log an analytics event and open the detail
 * screen. Every call to presenter.loadRecommend comes from refreshData, from its reload listener
 * or from a swipe-to-refresh. onShow stops the spinner and shows the error state only while no hot
 * books are loaded.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.FemaleStorePresenter;
import hx.novel.mfxs.book.contract.RecommendContract;
import hx.novel.mfxs.ui.activity.BookClassifyActivity;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.BookRankingActivity;
import hx.novel.mfxs.ui.activity.BookSortActivity;
import hx.novel.mfxs.ui.activity.FreeNovelActivity;
import hx.novel.mfxs.ui.activity.LoginActivity;
import hx.novel.mfxs.ui.activity.RecomListActivity;
import hx.novel.mfxs.ui.adapter.HotBookAdapter;
import hx.novel.mfxs.ui.adapter.BookRecommendAdapter;
import hx.novel.mfxs.ui.adapter.BookSortAdapter;
import hx.novel.mfxs.ui.adapter.FreeBookAdapter;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.RemoteConfig;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.BannerImageLoader;
import hx.novel.mfxs.widget.BookStoreSwipeRefresh;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyGridLayoutManager;
import hx.novel.mfxs.widget.manager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import promo.advertising.system.listener.AdCallback;
import zsjh.advertising.system.loader.BannerAdManager;

/**
 * Serves three roles at once: the presenter's View2 callback target, the ad manager's AdCallback,
 * and the one click listener for every channel button.
 */
public class WomanBookSotreFragment extends BaseMVPFragment<RecommendContract.Presenter>
    implements View.OnClickListener, RecommendContract.View2, AdCallback {

  @BindView(R.id.book_store_ad_layout) RelativeLayout mAdLayout;
  @BindView(R.id.bookstore_swipe_refresh) BookStoreSwipeRefresh mSwipeRefresh;
  @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;
  @BindView(R.id.book_store_banner_mask) RelativeLayout mBannerMask;
  @BindView(R.id.book_store_ad) RelativeLayout mBannerAd;
  @BindView(R.id.book_store_banner) Banner mBanner;
  @BindView(R.id.bookstore_banner_layout) RelativeLayout mBannerLayout;
  @BindView(R.id.bookstore_btns_layout) LinearLayout btnList;
  @BindView(R.id.bookstore_sell_well_channle) LinearLayout mSellWellBtn;
  @BindView(R.id.bookstore_classify_channle) LinearLayout mClassifyBtn;
  @BindView(R.id.bookstore_free_channle) LinearLayout mFreeBtn;
  @BindView(R.id.bookstore_finish_channle) LinearLayout mFinishBtn;
  @BindView(R.id.bookstore_ranking_list_channle) LinearLayout mRankingListBtn;
  @BindView(R.id.bookstore_male_channle) LinearLayout mMaleBtn;
  @BindView(R.id.bookstore_recommend_page) LinearLayout mRecommendBtn;
  @BindView(R.id.bookstore_recommend_rv) RecyclerView mRecommendRv;
  @BindView(R.id.bookstore_hot_novel_page) LinearLayout mHotNovelBtn;
  @BindView(R.id.bookstore_hot_novel_rv) RecyclerView mHotNovelRv;
  @BindView(R.id.bookstore_free_time_page) LinearLayout mFreeTimeBtn;
  @BindView(R.id.bookstore_free_time_rv) RecyclerView mFreeTimeRv;
  @BindView(R.id.bookstore_recom_head) LinearLayout recomHeadLayout;
  @BindView(R.id.bookstore_recom_header_cover) ImageView recomHeaderCover;
  @BindView(R.id.bookstore_recom_header_name) TextView recomHeaderName;
  @BindView(R.id.bookstore_recom_header_number) TextView recomHeaderNumber;
  @BindView(R.id.bookstore_recom_header_content) TextView recomHeaderContent;
  @BindView(R.id.bookstore_sort1_title) TextView mSort1Title;
  @BindView(R.id.bookstore_sort1_rv) RecyclerView mSort1Rv;
  @BindView(R.id.bookstore_sort1_page) LinearLayout mSort1Btn;
  @BindView(R.id.bookstore_sort2_title) TextView mSort2Title;
  @BindView(R.id.bookstore_sort2_rv) RecyclerView mSort2Rv;
  @BindView(R.id.bookstore_sort2_page) LinearLayout mSort2Btn;
  @BindView(R.id.bookstore_sort2_page_text) TextView mSort2BtnTv;
  /**
   * Each adapter is created once in initView and only refilled later through refreshItems, so
   * listeners bound to it in bindListeners stay valid across refreshes.
   */
  private BookRecommendAdapter recommendAdapter;
  private HotBookAdapter hotNovelAdapter;
  private FreeBookAdapter freeAdapter;
  private HotBookAdapter sort1Adapter;
  private BookSortAdapter sort2Adapter;
  private RemoteConfig adConfig;
  /**
   * Shared by initView and both refresh listeners; it reports back through onViewReady or
   * onAdError on this fragment.
   */
  private BannerAdManager adBannerManager;
  /**
   * Optional host hook set through setOnMaleChannelListener; while it is null, a tap on the male
   * channel only logs the event.
   */
  private OnMaleChannelListener maleChannelListener;
  /**
   * Read at click time in the free-book listener, so a login made after this view was built takes
   * effect on the next tap.
   */
  private AppPreferences prefs;
  @Override protected RecommendContract.Presenter createPresenter() {
    return newPresenter();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_bookstore_woman;
  }

  /**
   * Overridable factory; createPresenter only delegates here, so a subclass can swap in another
   * presenter without touching the rest of the setup.
   */
  protected RecommendContract.Presenter newPresenter() {
    return new FemaleStorePresenter();
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mSellWellBtn.setOnClickListener(this);
    mClassifyBtn.setOnClickListener(this);
    mFreeBtn.setOnClickListener(this);
    mFinishBtn.setOnClickListener(this);
    mRankingListBtn.setOnClickListener(this);
    mMaleBtn.setOnClickListener(this);
    mRecommendBtn.setOnClickListener(this);
    mHotNovelBtn.setOnClickListener(this);
    mFreeTimeBtn.setOnClickListener(this);
    // adConfig is assigned only here but read in initView and the refresh listeners, so this
    // method must run before those.
    adConfig = RemoteConfig.getInstance();
    prefs = AppPreferences.getInstance();
  }

  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    recommendAdapter = new BookRecommendAdapter();
    // Recommend grid holds two columns, matching the two items that showRecommend puts into it.
    mRecommendRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mRecommendRv.setAdapter(recommendAdapter);
    hotNovelAdapter = new HotBookAdapter();
    mHotNovelRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
    mHotNovelRv.setAdapter(hotNovelAdapter);
    freeAdapter = new FreeBookAdapter();
    mFreeTimeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
    mFreeTimeRv.setAdapter(freeAdapter);
    sort1Adapter = new HotBookAdapter();
    mSort1Rv.setLayoutManager(new MyLinearLayoutManager(getContext()));
    mSort1Rv.setAdapter(sort1Adapter);
    sort2Adapter = new BookSortAdapter();
    mSort2Rv.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
    mSort2Rv.setAdapter(sort2Adapter);
    // The ad manager is created either way, for a reload after the config enables the ad.
    adBannerManager = new BannerAdManager(getActivity());
    // The config is read at build time and again on every reload or swipe-refresh, so a changed
    // setting shows up on the next refresh.
    if (!adConfig.isBookstoreAdEnabled()) {
      mAdLayout.setVisibility(View.GONE);
    } else {
      mAdLayout.setVisibility(View.VISIBLE);
      adBannerManager.show(this, mBannerAd);
    }
  }

  @Override protected void bindListeners() {
    super.bindListeners();
    // Each listener looks the item up by position at tap time, so it always uses the list from the
    // latest refreshItems call.
    recommendAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        HashMap<String, String> map = new HashMap<>();
        // The analytics value carries a one-based position, e.g. a tap on adapter position 0 is
        // logged as item 1.
        map.put("type", "点击今日小说第" + (position + 1) + "个次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookDetailActivity.start(getContext(),
            recommendAdapter.getItem(position).get_id());
      }
    });
    hotNovelAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击热门小说第" + (position+1) + "个次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookDetailActivity.start(getContext(),
            hotNovelAdapter.getItem(position).get_id());
      }
    });
    freeAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // free-for-a-limited-time books require a logged-in user
        if (prefs.getBoolean("is_login", false)) {
          HashMap<String, String> map = new HashMap<>();
          map.put("type", "点击限免小说第" + (position+1) + "个次数");
          MobclickAgent.onEvent(getContext(), "书城", map);
          BookDetailActivity.start(getContext(),
              freeAdapter.getItem(position).get_id());
        } else {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }
      }
    });
    sort1Adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击分类第一列小说第" + (position+1) + "个次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookDetailActivity.start(getContext(),
            sort1Adapter.getItem(position).get_id());
      }
    });
    sort2Adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击分类第二列小说第" + (position+1) + "个次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookDetailActivity.start(getContext(),
            sort2Adapter.getItem(position).get_id());
      }
    });
  }

  /**
   * loadRecommend runs first so the initial load starts at once; the listeners registered after it
   * only matter for later reloads and swipes.
   */
  @Override protected void refreshData() {
    super.refreshData();
    presenter.loadRecommend();
    mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
      @Override public void onReload() {
        ToastUtils.showToast("重新请求中");
        presenter.loadRecommend();
        // Unlike the swipe path, a reload also shows a toast and forces mBannerAd visible, which
        // undoes any hiding done by onAdError.
        if (!adConfig.isBookstoreAdEnabled()) {
          mAdLayout.setVisibility(View.GONE);
        } else {
          mAdLayout.setVisibility(View.VISIBLE);
          adBannerManager.show(WomanBookSotreFragment.this, mBannerAd);
          mBannerAd.setVisibility(View.VISIBLE);
        }
      }
    });
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.loadRecommend();
        // Same reload as the error-state path but without the toast, and mBannerAd keeps whatever
        // visibility the last ad callback left.
        if (!adConfig.isBookstoreAdEnabled()) {
          mAdLayout.setVisibility(View.GONE);
        } else {
          adBannerManager.show(WomanBookSotreFragment.this, mBannerAd);
          mAdLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override public void onShow() {
    // An empty hot list stands for nothing loaded yet; if earlier content is present, it stays on
    // screen and only the toast appears.
    if (hotNovelAdapter.getItemSize() == 0) {
      mRefreshLayout.showError();
    }
    // Ends the swipe spinner so a failed swipe-refresh does not leave it spinning.
    if (mSwipeRefresh.isRefreshing()){
      mSwipeRefresh.setRefreshing(false);
    }
    ToastUtils.showToast("加载失败");
  }

  @Override public void onHide() {
  }

  /**
   * Each branch logs one analytics event under the same category, with the button's label under
   * the type key, and then opens the matching screen.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bookstore_sell_well_channle:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击畅销次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        RecomListActivity.start(getContext(), "畅销", 1, 0);
        break;
      }
      case R.id.bookstore_classify_channle: {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击分类次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookClassifyActivity.start(getContext(), 1);
        break;
      }
      case R.id.bookstore_free_channle:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击限免专区更多次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        FreeNovelActivity.start(getContext(), 1);
        break;
      }
      case R.id.bookstore_finish_channle:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击完结次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        RecomListActivity.start(getContext(), "完结", 1, 5);
        break;
      }
      case R.id.bookstore_ranking_list_channle:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击榜单次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookRankingActivity.launch(getContext(), 1);
        break;
      }
      case R.id.bookstore_hot_novel_page:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击热门小说更多次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        RecomListActivity.start(getContext(), "热门小说", 1, 0);
        break;
     }
      case R.id.bookstore_recommend_page:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击今日小说更多次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        RecomListActivity.start(getContext(), "今日推荐", 1, 1);
        break;
      }
      case R.id.bookstore_male_channle:{
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击男生次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        // Switching to the male channel is left to the host, which registers itself through
        // setOnMaleChannelListener.
        if (maleChannelListener != null){
          maleChannelListener.onMaleChannelClick();
        }
      }
    }
  }

  @Override public void showRecommend(final List<BookListBean> banners,
      final List<BookListBean> recommendList, List<BookListBean> hotNovelList,
      List<BookListBean> freeList, List<BookListBean> sort1List, List<BookListBean> sort2List) {

    // With no banners the banner layout keeps only a blank area, and the banner widget is not
    // started.
    if (banners.size() == 0) {
      // keep the banner area at a 750:292 aspect ratio of the screen width
      DisplayMetrics outMetrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
      // Example: a 1080-pixel-wide screen gives 1080 / 750 * 292 = 420.48, cast down to 420
      // pixels.
      int bannerHeight = (int) ((double) outMetrics.widthPixels / 750 * 292);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              bannerHeight);
      mBannerLayout.setLayoutParams(layoutParams);
    } else {
      // One params object sizes both the mask and the banner, so the overlay always matches the
      // image height from getScaledHeight.
      RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getScaledHeight());
      mBannerMask.setLayoutParams(layoutParams);
      mBanner.setLayoutParams(layoutParams);
      mBanner.setImageLoader(new BannerImageLoader());
      mBanner.setImages(banners);
      mBanner.setDelayTime(4000);
      mBanner.setIndicatorGravity(6);
      mBanner.setOnBannerListener(new OnBannerListener() {
        @Override public void OnBannerClick(int position) {
          HashMap<String, String> map = new HashMap<>();
          map.put("type", "点击滚动banner次数");
          MobclickAgent.onEvent(getContext(), "书城", map);
          // banners is captured here, so a tap indexes the list passed to this call, and position
          // must be below its size.
          BookDetailActivity.start(getActivity(), banners.get(position).get_id());
        }
      });
      mBanner.start();
    }

    hotNovelAdapter.refreshItems(hotNovelList);
    freeAdapter.refreshItems(freeList);
    // recommendList must hold at least three books: indexes 0 and 1 fill the grid and index 2
    // fills the featured header.
    List<BookListBean> mRecommendList = new ArrayList<>();
    mRecommendList.add(recommendList.get(0));
    mRecommendList.add(recommendList.get(1));
    recommendAdapter.refreshItems(mRecommendList);
    Glide.with(getContext())
        .load(recommendList.get(2).getCover())
        .placeholder(R.drawable.bg_book_cover)
        .error(R.drawable.bg_book_cover)
        .centerCrop()
        .into(recomHeaderCover);
    recomHeaderName.setText(recommendList.get(2).getTitle());
    recomHeaderContent.setText(recommendList.get(2).getDesc());
    // displayed recommendation count is a random value between 600 and 1200
    int number = 600+(new Random().nextInt(1200)%(601));
    recomHeaderNumber.setText((number) + "人推荐");
    // The header click reads the id of the third book from this call's list, so a later
    // showRecommend replaces the listener along with the data.
    recomHeadLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        BookDetailActivity.start(getContext(), recommendList.get(2).get_id());
      }
    });

    // sort1List must not be empty; its first book's sub-category name becomes the section title
    // and, with its id, opens the category screen.
    mSort1Title.setText(sort1List.get(0).getSubCategoryName());
    sort1Adapter.refreshItems(sort1List);
    mSort1Btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击分类第一列小说进入次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookSortActivity.start(getContext(), 1,
            sort1List.get(0).getSubCategoryId(), sort1List.get(0).getSubCategoryName());
      }
    });

    // Same rule as the first section: sort2List needs at least one book, and its first book's
    // sub-category drives the title and the click.
    mSort2Title.setText(sort2List.get(0).getSubCategoryName());
    sort2Adapter.refreshItems(sort2List);
    mSort2Btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击分类第二列小说进入次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        BookSortActivity.start(getContext(), 1,
            sort2List.get(0).getSubCategoryId(), sort2List.get(0).getSubCategoryName());
      }
    });

    // Runs only after every section is filled, so the loaded state and the spinner stop come after
    // the data is in place.
    mRefreshLayout.showFinish();
    if (mSwipeRefresh.isRefreshing()){
      mSwipeRefresh.setRefreshing(false);
    }
  }

  public void setOnMaleChannelListener(OnMaleChannelListener listener) {
    maleChannelListener = listener;
  }

  /**
   * A null view is ignored; otherwise the new ad view replaces any earlier one, so repeated show
   * calls never stack ads.
   */
  @Override public void onViewReady(View item) {
    if (item != null) {
      mBannerAd.removeAllViews();
      mBannerAd.addView(item);
      mBannerAd.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onAdClosed() {

  }


  @Override public void onAdStart() {

  }


  /**
   * Hides only the inner ad container; mAdLayout stays visible until the next refresh checks the
   * config again.
   */
  @Override public void onAdError(String errorMsg) {
    mBannerAd.setVisibility(View.GONE);
  }

  @Override public void onAdListLoaded(ArrayList VBAdBeans) {
  }

  /**
   * Implemented by the host of this fragment to switch to the male book-store channel when that
   * button is tapped.
   */
  public interface OnMaleChannelListener {
    void onMaleChannelClick();
  }
}
