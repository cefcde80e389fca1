/*
 * Shows a bookstore home screen: a banner or a fixed-height header area, a row of channel buttons,
 * an ad slot, and book sections for recommendations, hot novels, free-time books and two
 * categories, all filled from one presenter call. initData wires the channel buttons and stores
 * the remote config and preference singletons. initView creates the ad loader and the five
 * adapters, and bindListeners attaches item clicks to those adapters, so it needs initView to have
 * run first. refreshData starts loadHome and installs the reload and pull-to-refresh handlers. The
 * presenter answers through showHome with the lists, or through onShow, which acts as the failure
 * path; both stop the pull-to-refresh spinner, and the ad loader reports back through onViewReady
 * and onAdError.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import hx.novel.mfxs.presenter.MaleStorePresenter;
import hx.novel.mfxs.book.contract.HomeContract;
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
import hx.novel.mfxs.ui.base.HeaderFooterAdapter.HeaderViewCreator;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter.OnItemClickListener;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.ui.base.MvpContract;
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
 * @desc：书城男频页面
 */

public class ManBookStoreFragment extends BaseMVPFragment implements View.OnClickListener, HomeContract.View2, AdCallback {

    @BindView(R.id.bookstore_btns_layout)
    LinearLayout btnList;
    // 频道按钮
    @BindView(R.id.bookstore_sell_well_channle)
    LinearLayout mSellWellBtn;
    @BindView(R.id.bookstore_classify_channle)
    LinearLayout mClassifyBtn;
    @BindView(R.id.bookstore_free_channle)
    LinearLayout mFreeBtn;
    @BindView(R.id.bookstore_finish_channle)
    LinearLayout mFinishBtn;
    @BindView(R.id.bookstore_ranking_list_channle)
    LinearLayout mRankingListBtn;
    @BindView(R.id.bookstore_female_channle)
    LinearLayout mFemaleBtn;
    // 今日推荐
    @BindView(R.id.bookstore_recommend_page)
    LinearLayout mRecommendBtn;
    @BindView(R.id.bookstore_recommend_rv)
    RecyclerView mRecommendRv;
    @BindView(R.id.bookstore_recom_head)
    LinearLayout recomHeadLayout;
    @BindView(R.id.bookstore_recom_header_cover)
    ImageView recomHeaderCover;
    @BindView(R.id.bookstore_recom_header_name)
    TextView recomHeaderName;
    @BindView(R.id.bookstore_recom_header_content)
    TextView recomHeaderContent;
    @BindView(R.id.bookstore_recom_header_number)
    TextView recomHeaderNumber;
    // 热门小说
    @BindView(R.id.bookstore_hot_novel_page)
    LinearLayout mHotNovelBtn;
    @BindView(R.id.bookstore_hot_novel_rv)
    RecyclerView mHotNovelRv;
    // 限免书籍
    @BindView(R.id.bookstore_free_time_page)
    LinearLayout mFreeTimeBtn;
    @BindView(R.id.bookstore_free_time_rv)
    RecyclerView mFreeTimeRv;
    // 分类1
    @BindView(R.id.bookstore_sort1_page)
    LinearLayout mSort1Btn;
    @BindView(R.id.bookstore_sort1_title)
    TextView mSort1Title;
    @BindView(R.id.bookstore_sort1_rv)
    RecyclerView mSort1Rv;
    // 分类2
    @BindView(R.id.bookstore_sort2_page)
    LinearLayout mSort2Btn;
    @BindView(R.id.bookstore_sort2_title)
    TextView mSort2Title;
    @BindView(R.id.bookstore_sort2_page_text)
    TextView mSort2BtnTv;
    @BindView(R.id.bookstore_sort2_rv)
    RecyclerView mSort2Rv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_store_ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.bookstore_banner_layout)
    RelativeLayout mBannerLayout;
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mSwipeRefresh;
    @BindView(R.id.book_store_banner)
    Banner mBanner;
    @BindView(R.id.book_store_ad)
    RelativeLayout mBannerAd;
    @BindView(R.id.book_store_banner_mask)
    RelativeLayout mBannerMask;

    // Adapter
    private BookRecommendAdapter recommendAdapter;
    private HotBookAdapter hotNovelAdapter;
    private FreeBookAdapter freeTimeAdapter;
    private HotBookAdapter sort1Adapter;
    private BookSortAdapter sort2Adapter;
    /**
     * Stays null until the host calls setChannelListener; while it is null, the female channel
     * button only logs its analytics event.
     */
    private FemaleChannelListener channelListener;

    /**
     * Checked in initView and again on every reload or pull-to-refresh, so the ad area's
     * visibility follows the config at the time of each refresh rather than only at startup.
     */
    private RemoteConfig adConfig;

    /**
     * Created once in initView and reused by both refresh handlers; each show call passes this
     * fragment as the AdCallback, so results arrive in onViewReady or onAdError.
     */
    private BannerAdManager adLoader;
    /**
     * Its is_login flag gates the free-time list: a false or missing flag sends the tap to the
     * login screen instead of the book page.
     */
    private AppPreferences spUtil;

    @Override
    protected MvpContract.Presenter createPresenter() {
        // Delegates to createBookStorePresenter so a subclass can swap the presenter; whatever it
        // returns must implement HomeContract.Presenter, because refreshData and both refresh
        // handlers cast the base presenter field to that type.
        return createBookStorePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_man;
    }

    protected HomeContract.Presenter createBookStorePresenter() {
        return new MaleStorePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // All channel and "more" buttons share onClick, which dispatches on the view id; the two
        // category "more" buttons are left out here because showHome sets their listeners with
        // data taken from the loaded lists.
        mSellWellBtn.setOnClickListener(this);
        mClassifyBtn.setOnClickListener(this);
        mFreeBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mRankingListBtn.setOnClickListener(this);
        mFemaleBtn.setOnClickListener(this);
        mRecommendBtn.setOnClickListener(this);
        mHotNovelBtn.setOnClickListener(this);
        mFreeTimeBtn.setOnClickListener(this);

        // Kept in fields because initView, the refresh handlers and the free-time click check all
        // read them later.
        adConfig = RemoteConfig.getInstance();
        spUtil = AppPreferences.getInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The ad area is shown only when the remote config enables bookstore ads. The ad loader is
        // created either way, for a reload after the config enables them.
        adLoader = new BannerAdManager(getActivity());
        if (!adConfig.isBookstoreAdEnabled()) {
            mAdLayout.setVisibility(View.GONE);
        } else {
            mAdLayout.setVisibility(View.VISIBLE);
            adLoader.show(this, mBannerAd);
        }
        // 今日推荐
        recommendAdapter = new BookRecommendAdapter();
        // Two columns, matching the two recommendations that showHome puts into this adapter; the
        // third recommendation goes to the separate header view instead.
        mRecommendRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecommendRv.setAdapter(recommendAdapter);
        // 热门小说
        hotNovelAdapter = new HotBookAdapter();
        mHotNovelRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mHotNovelRv.setAdapter(hotNovelAdapter);
        // 限免本子
        freeTimeAdapter = new FreeBookAdapter();
        // Four columns for the free-time grid; the second category grid below also uses four
        // columns but with the plain GridLayoutManager.
        mFreeTimeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
        mFreeTimeRv.setAdapter(freeTimeAdapter);
        // 分类1
        sort1Adapter = new HotBookAdapter();
        mSort1Rv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mSort1Rv.setAdapter(sort1Adapter);
        // 分类2
        sort2Adapter = new BookSortAdapter();
        mSort2Rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mSort2Rv.setAdapter(sort2Adapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Each handler logs the tapped position one-based under the 书城 event, so tapping the first
        // item records 第1个, then opens the detail page using the item's _id from that adapter.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击今日小说第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), recommendAdapter.getItem(position).get_id());
            }
        });
        hotNovelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击热门小说第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), hotNovelAdapter.getItem(position).get_id());
            }
        });
        freeTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a logged-in user gets the analytics event and the detail page; otherwise
                // the login screen opens, nothing is logged, and this handler does not open the
                // book afterwards.
                if (spUtil.getBoolean("is_login", false)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击限免小说第" + (position + 1) + "个次数");
                    MobclickAgent.onEvent(getContext(), "书城", map);
                    BookDetailActivity.start(getContext(), freeTimeAdapter.getItem(position).get_id());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        sort1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击分类第一列小说第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), sort1Adapter.getItem(position).get_id());
            }
        });
        sort2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击分类第二列小说第" + (position + 1) + "个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), sort2Adapter.getItem(position).get_id());
            }
        });
    }

    @Override
    protected void refreshData() {
        // loadHome runs once right away; the two listeners registered below repeat it on demand,
        // and each answer comes back through showHome or onShow.
        super.refreshData();
        ((HomeContract.Presenter) presenter).loadHome();
        // 点击刷新图标重新加载数据
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Besides reloading the lists, this repeats the ad check from initView: if ads are
                // now enabled the ad area is shown and a new ad is requested, and if they are
                // disabled the area is hidden.
                ToastUtils.showToast("重新请求中");
                ((HomeContract.Presenter) presenter).loadHome();
                if (!adConfig.isBookstoreAdEnabled()) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    mAdLayout.setVisibility(View.VISIBLE);
                    adLoader.show(ManBookStoreFragment.this, mBannerAd);
                }
            }
        });
        // 下拉刷新
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((HomeContract.Presenter) presenter).loadHome();
                if (!adConfig.isBookstoreAdEnabled()) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    mAdLayout.setVisibility(View.VISIBLE);
                    adLoader.show(ManBookStoreFragment.this, mBannerAd);
                }
            }
        });
    }

    @Override
    public void onShow() {
        // The error view appears only when the hot novel list is still empty, so a failed refresh
        // over content that already loaded keeps the old lists on screen; the spinner reset and
        // the failure toast happen in every case.
        if (hotNovelAdapter.getItemSize() == 0) {
            mRefreshLayout.showError();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClick(View v) {
        // Each case builds its own map with a distinct type text and logs it under 书城 before
        // navigating; every launch passes 2 as the same argument, and the three list launches
        // differ only in title and the last argument.
        switch (v.getId()) {
            case R.id.bookstore_sell_well_channle:
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点击畅销次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                RecomListActivity.start(getContext(), "畅销", 2, 0);
                break;
            case R.id.bookstore_classify_channle:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "点击分类次数");
                MobclickAgent.onEvent(getContext(), "书城", map1);
                BookClassifyActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_free_channle:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "点击免费次数");
                MobclickAgent.onEvent(getContext(), "书城", map2);
                FreeNovelActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_finish_channle:
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("type", "点击完结次数");
                MobclickAgent.onEvent(getContext(), "书城", map3);
                RecomListActivity.start(getContext(), "完结", 2, 5);
                break;
            case R.id.bookstore_ranking_list_channle:
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("type", "点击榜单次数");
                MobclickAgent.onEvent(getContext(), "书城", map4);
                BookRankingActivity.launch(getContext(), 2);
                break;
            case R.id.bookstore_female_channle:
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("type", "点击女生次数");
                MobclickAgent.onEvent(getContext(), "书城", map5);
                // The female channel switch is left to the host; without a listener the click ends
                // after logging.
                if (channelListener != null) {
                    channelListener.onFemaleChannelClick();
                }
                break;
            case R.id.bookstore_hot_novel_page:
                HashMap<String, String> map6 = new HashMap<>();
                map6.put("type", "点击热门小说更多次数");
                MobclickAgent.onEvent(getContext(), "书城", map6);
                RecomListActivity.start(getContext(), "热门小说", 2, 0);
                break;
            case R.id.bookstore_recommend_page:
                HashMap<String, String> map7 = new HashMap<>();
                map7.put("type", "点击今日小说更多次数");
                MobclickAgent.onEvent(getContext(), "书城", map7);
                RecomListActivity.start(getContext(), "今日推荐", 2, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHome(List<BookListBean> banners, List<BookListBean> recommends, List<BookListBean> hotNovels,
                         List<BookListBean> freeTimes, List<BookListBean> sort1Books, List<BookListBean> sort2Books) {
        // With no banners, the banner area is sized to keep a 750 by 292 ratio of the screen
        // width: on a 1080-pixel-wide screen, 1080 / 750 * 292 is 420.48, which the cast truncates
        // to 420 pixels.
        if (banners.size() == 0) {
            // 获取屏幕尺寸
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //不使用banner轮播 宽度750 高度292
            int bannerHeight = (int) ((metrics.widthPixels / 750.0) * 292);
            // 根据屏幕宽度 动态生成banner高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            mBannerLayout.setLayoutParams(layoutParams);
        } else {
            // One LayoutParams instance sizes both the mask and the banner, so the two always
            // share the same width and height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScaledHeight());
            mBannerMask.setLayoutParams(layoutParams);
            mBanner.setLayoutParams(layoutParams);
            // start is called last, after the image loader, images, the 4000 ms delay, the
            // indicator gravity and the click listener are all set.
            mBanner.setImageLoader(new BannerImageLoader());
            mBanner.setImages(banners);
            mBanner.setDelayTime(4000);
            mBanner.setIndicatorGravity(6);
            // banner点击监听
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "点击滚动banner次数");
                    MobclickAgent.onEvent(getContext(), "书城", map);
                    // The banner click reads the banners list passed in this call, so a position
                    // maps to the images set above.
                    BookDetailActivity.start(getActivity(), banners.get(position).get_id());
                }
            });
            mBanner.start();
        }
        //本子区
        hotNovelAdapter.refreshItems(hotNovels);
        freeTimeAdapter.refreshItems(freeTimes);
        // 今日推荐
        List<BookListBean> newRecommds = new ArrayList<>();
        newRecommds.add(recommends.get(0));
        newRecommds.add(recommends.get(1));
        recommendAdapter.refreshItems(newRecommds);
        BookListBean bookListBean = recommends.get(2);
        Glide.with(getContext()).load(bookListBean.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .centerCrop()
                .into(recomHeaderCover);
        recomHeaderName.setText(bookListBean.getTitle());
        recomHeaderContent.setText(bookListBean.getDesc());
        // nextInt(1200) yields 0 to 1199, and % 601 folds that into 0 to 600, so the count shown
        // ranges from 600 to 1200; for example, 900 % 601 is 299, which gives 899人推荐.
        int clickNumber = 600 + new Random().nextInt(1200) % 601;
        recomHeaderNumber.setText(clickNumber + "人推荐");
        // Unlike the other clicks, the header card logs no analytics event; it reads
        // recommends.get(2) when tapped, from the list captured in this call.
        recomHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.start(getContext(), recommends.get(2).get_id());
            }
        });
        //分类1
        mSort1Title.setText(sort1Books.get(0).getSubCategoryName());
        sort1Adapter.refreshItems(sort1Books);
        mSort1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击分类第一列小说进入次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookSortActivity.start(getContext(), 2, sort1Books.get(0).getSubCategoryId(),
                        sort1Books.get(0).getSubCategoryName());
            }
        });
        //分类2
        mSort2Title.setText(sort2Books.get(0).getSubCategoryName());
        sort2Adapter.refreshItems(sort2Books);
        mSort2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击分类第二列小说进入次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookSortActivity.start(getContext(), 2, sort2Books.get(0).getSubCategoryId(),
                        sort2Books.get(0).getSubCategoryName());
            }
        });
        // 请求结束
        mRefreshLayout.showFinish();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Builds a header view from item_header_bookstore and keeps references to its channel buttons
     * and banner. bindView leaves the view unchanged.
     */
    public class BookStoreHeaderHolder implements HeaderViewCreator {

        private LinearLayout sellWellBtn;
        private LinearLayout classifyBtn;
        private LinearLayout freeBtn;
        private LinearLayout rankingBtn;
        private Banner bannerView;

        @Override
        public View createView(ViewGroup parent) {
            // Inflates with the parent for layout params but does not attach, leaving it to the
            // caller to add the view; it uses the enclosing fragment's activity, so it must be
            // called while the fragment is attached.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_bookstore, parent, false);
            sellWellBtn = (LinearLayout) headerView.findViewById(R.id.bookstore_sell_well_channle);
            classifyBtn = (LinearLayout) headerView.findViewById(R.id.bookstore_classify_channle);
            freeBtn = (LinearLayout) headerView.findViewById(R.id.bookstore_free_channle);
            rankingBtn = (LinearLayout) headerView.findViewById(R.id.bookstore_ranking_list_channle);
            bannerView = (Banner) headerView.findViewById(R.id.book_store_banner);

            return headerView;
        }

        @Override
        public void bindView(View view) {

        }
    }

    // 女生频道
    public interface FemaleChannelListener {
        /**
         * Called from onClick after the female channel analytics event, and only when a listener
         * has been set.
         */
        void onFemaleChannelClick();
    }

    /**
     * Replaces any earlier listener; passing null turns the female channel button into a click
     * that only logs.
     */
    public void setChannelListener(FemaleChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    @Override
    public void onViewReady(final View adView) {
        // A null ad view is ignored. Otherwise, the previous ad is removed first, so repeated
        // loads never stack ads in the container, and the container hidden by a failed load shows.
        if (adView != null) {
            mBannerAd.removeAllViews();
            mBannerAd.addView(adView);
            mBannerAd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op: this fragment reacts only to a ready ad view or an ad error, not to start, list or
     * close events.
     */
    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdListLoaded(ArrayList topics) {

    }

    @Override
    public void onAdError(String msg) {
        // Only the inner ad view is hidden, and the outer ad layout keeps its visibility. The
        // next ad that loads shows it again.
        mBannerAd.setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {

    }
}
