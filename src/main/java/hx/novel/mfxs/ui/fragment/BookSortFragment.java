/*
 * Shows one sorted book list page by page. The presenter fetches a page for the fixed group, id
 * and type, showPage fills the adapter, and showAds splices a single feed ad into the list.
 * Pull-to-refresh resets to page 1, scrolling to the bottom requests the next page until the last
 * reported page, and the reload button repeats the current page. The firstLoad flag ties these
 * callbacks together so an ad is requested after the first page and not on later pages.
 */
package hx.novel.mfxs.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.PagedBookListPresenter;
import hx.novel.mfxs.book.contract.BookListPageContract;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.adapter.BookListAdapter;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.util.RemoteConfig;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

import java.util.List;

import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.loader.FeedAdManager;
import zsjh.advertising.system.model.AdData;

/**
 * 按排序条件分页加载的书单页面，列表中会插入一条信息流广告
 */
@SuppressLint("ValidFragment")
public class BookSortFragment extends BaseMVPFragment<BookListPageContract.Presenter> implements BookListPageContract.View, AdListener {
  @BindView(R.id.refresh_layout)
  RefreshLayout mRefreshLayout;
  @BindView(R.id.booksort_content)
  ScrollRefreshRecyclerView mSortContent;
  /**
   * Sort parameters fixed at construction and passed unchanged to every loadPage call.
   */
  private int sortGroup;
  private int sortId;
  private int sortType;

  BookListAdapter adapter;
  private RemoteConfig settings;
  FeedAdManager adManager;
  /**
   * currentPage is the last page requested. totalPages comes from the latest response and starts
   * at 1, so load-more does nothing before the first reply.
   */
  private int currentPage = 1;
  private int totalPages = 1;
  /**
   * True until an ad is inserted, and left true if no ad arrives. It is set back to true on
   * pull-to-refresh so a refreshed list can get an ad again.
   */
  private boolean firstLoad = true;
  /**
   * Id of the inserted ad, handed back to the ad manager when that item is clicked.
   */
  int adPosition;
  public BookSortFragment(int sortGroup, int sortId, int sortType) {
    this.sortGroup = sortGroup;
    this.sortId = sortId;
    this.sortType = sortType;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_book_sort;
  }


  @Override
  protected BookListPageContract.Presenter createPresenter(){
    return new PagedBookListPresenter();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    settings = RemoteConfig.getInstance();
    adManager = new FeedAdManager(getContext());
    // The first page is requested only after settings and adManager exist, because showPage reads
    // both.
    presenter.loadPage(sortGroup, sortId, sortType, 1);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    adapter = new BookListAdapter();
    mSortContent.setLayoutManager(new LinearLayoutManager(getContext()));
    mSortContent.setAdapter(adapter);
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    adapter.setOnItemClickListener(BookSortItemClickListener.create(this));
  }

  /**
   * Routes a click at pos by the item's ad flag. Ads go to the ad manager with the stored ad id
   * and the clicked view; books open their detail screen by id.
   */
  static void handleItemClick(BookSortFragment fragment, View view, int pos) {
    // 广告条目交给广告管理处理点击，普通条目进入书籍详情
    if (fragment.adapter.getItem(pos).isAd()) {
      fragment.adManager.handleClick(fragment.adPosition, view);
    } else {
      BookDetailActivity.start(fragment.getContext(), fragment.adapter.getItem(pos).get_id());
    }
  }

  @Override
  protected void refreshData() {
    super.refreshData();
    mSortContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
      @Override
      public void onRefresh(){
        currentPage = 1;
        presenter.loadPage(sortGroup, sortId, sortType, 1);
        firstLoad = true;
      }
    });

    mSortContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Stops at the last page. With totalPages 3, successive calls move currentPage 1→2→3 and
        // then do nothing, and a single-page list never loads more.
        if(totalPages >1 && currentPage != totalPages) {
          currentPage++;        // 每次增加一页
          presenter.loadPage(sortGroup, sortId, sortType, currentPage);
        }
      }
    });

    mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener(){
      @Override
      public void onReload(){
        ToastUtils.showToast("重新请求中");
        // Repeats the current page, not page 1, so a failed load-more is retried for the same
        // page.
        presenter.loadPage(sortGroup, sortId, sortType, currentPage);
      }
    });
  }

  @Override
  public void onShow(){
    mRefreshLayout.startRefresh();
  }

  @Override
  public void onHide(){

  }

  @Override
  public void showPage(List<BookListBean> beans, int maxPage){
    totalPages = maxPage;
    adapter.setItems(beans);
    mRefreshLayout.stopRefresh();
    mSortContent.stopLoadMore();
    // With no books the empty state is shown. An ad is requested only when there are at least
    // three books, ads are enabled in remote config, and no ad has been placed since the last
    // refresh.
    if(beans.size() == 0){
      mRefreshLayout.showEmpty();
    } else if(beans.size() > 2 && settings.isBookListAdEnabled() && firstLoad){
      // 只在首次载入时显示广告
      adManager.show(this, 1);
    }
  }

  @Override
  public void showAds(List<AdData> ads){
    // Only the first ad is used, so ads must hold at least one element. It becomes a BookListBean
    // flagged as an ad and is added at adapter position 3, after the first three books that the
    // size check guarantees.
    firstLoad = false;
    BookListBean bean = new BookListBean();
    bean.setAd(true);
    bean.setCover(ads.get(0).getLogoUrl());
    bean.setTitle(ads.get(0).getAppBrief());
    bean.setDesc(ads.get(0).getAppSummary());
    bean.setSubCategoryName("重磅推荐");
    bean.setAuthor("广告");
    adPosition = ads.get(0).getAdId();
    adapter.addItem(3, bean);
    // 曝光上报
    adManager.reportExposure(adPosition, getView());
  }

  @Override
  public void hideAds(String errText){

  }

}
