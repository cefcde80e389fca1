/*
 * Displays one ranking's books in a pull-to-refresh, load-more list and inserts a single feed ad
 * into it. The constructor fixes the ranking id, type and period, which go unchanged into every
 * presenter.loadBookList call. initView issues the first request for page 1, and showBookList
 * receives each result. When remote config enables book list ads and needAd is still set,
 * showBookList asks FeedAdManager for one ad with this fragment as listener, and showAds inserts
 * that ad as a flagged BookListBean. pageIndex and needAd are shared by the refresh, load-more and
 * reload listeners.
 */
package hx.novel.mfxs.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.presenter.BookListPresenter;
import hx.novel.mfxs.book.contract.BookListContract;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.adapter.RankingAdapter;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.util.RemoteConfig;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;
import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.loader.FeedAdManager;
import zsjh.advertising.system.model.AdData;

import java.util.List;

@SuppressLint("ValidFragment")
public class RankingContentFragment extends BaseMVPFragment<BookListContract.Presenter>
        implements BookListContract.View2, AdListener {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_ranking_content)
    ScrollRefreshRecyclerView mRankingContent;

    RankingAdapter adapter;
    FeedAdManager adManager;

    /**
     * The page most recently requested; load-more raises it and pull-to-refresh puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * True until an ad row has been inserted; pull-to-refresh sets it again so the refreshed list
     * gets a new ad.
     */
    private boolean needAd = true;
    private RemoteConfig configManager;

    /**
     * The ad id of the last inserted ad, used both for its click and for its exposure report.
     */
    int adPosition;

    private int rankingId;
    private int rankingType;
    private int rankingPeriod;

    public RankingContentFragment(int rankingId, int rankingType, int rankingPeriod) {
        this.rankingId = rankingId;
        this.rankingType = rankingType;
        this.rankingPeriod = rankingPeriod;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_content;
    }

    @Override
    protected BookListContract.Presenter createPresenter() {
        return new BookListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        configManager = RemoteConfig.getInstance();
        adManager = new FeedAdManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new RankingAdapter();
        mRankingContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingContent.setAdapter(adapter);
        presenter.loadBookList(rankingId, rankingType, rankingPeriod, 1);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        adapter.setOnItemClickListener(RankingContentItemClickListener.create(this));
    }

    /**
     * Ad rows go to the ad manager with the stored adPosition. Any other row opens
     * BookDetailActivity with the bean's _id.
     */
    static void handleItemClick(RankingContentFragment fragment, View view, int position) {
        if (fragment.adapter.getItem(position).isAd()) {
            fragment.adManager.handleClick(fragment.adPosition, view);
        } else {
            BookDetailActivity.start(fragment.getContext(), fragment.adapter.getItem(position).get_id());
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        mRankingContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needAd = true;
                pageIndex = 1;
                presenter.loadBookList(rankingId, rankingType, rankingPeriod, 1);
            }
        });

        mRankingContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so after the first page the first load-more asks
                // for page 2.
                pageIndex = pageIndex + 1;
                presenter.loadBookList(rankingId, rankingType, rankingPeriod, pageIndex);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                ToastUtils.showToast("重新请求中");
                // Retries the current pageIndex, not page 1.
                presenter.loadBookList(rankingId, rankingType, rankingPeriod, pageIndex);
            }
        });

    }

    @Override
    public void onShow() {
        mRefreshLayout.showContent();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void showBookList(List<BookListBean> bookListList) {
        adapter.setItems(bookListList);
        mRefreshLayout.finishRefresh();
        mRankingContent.finishLoadMore();
        // Both conditions must hold; once showAds clears needAd, later pages add no further ad.
        if (configManager.isBookListAdEnabled() && needAd) {
            adManager.show(this, 1);
        }
    }

    @Override
    public void showAds(List<AdData> data) {
        needAd = false;
        BookListBean bean = new BookListBean();
        bean.setAd(true);
        // Only the first AdData is used, and data must not be empty, or get(0) throws.
        bean.setCover(data.get(0).getLogoUrl());
        bean.setTitle(data.get(0).getAppBrief());
        bean.setDesc(data.get(0).getAppSummary());
        bean.setSubCategoryName("重磅推荐");
        bean.setAuthor("广告");
        adPosition = data.get(0).getAdId();
        // Inserts at index 3 or at the end, whichever is smaller. With 10 rows the ad becomes the
        // fourth row; with 2 rows it becomes the third and last.
        adapter.addItemAt(Math.min(3, adapter.getDataCount()), bean);
        adManager.reportExposure(adPosition, getView());
    }

    @Override
    public void hideAds(String message) {

    }
}
