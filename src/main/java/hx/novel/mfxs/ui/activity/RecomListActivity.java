/*
 * Shows a paged list of books for the category and sub-type passed in the launch intent, with a
 * feed ad placed into the list. initData reads the extras and asks the presenter for page 1.
 * showBookList fills the adapter with the received list and may request an ad; showAds inserts an
 * ad item built from the returned data. pageNo, adAllowed and adPosition are the state these
 * callbacks share. On restart the screen relaunches itself when the theme no longer matches the
 * night mode preference.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.BookListPresenter;
import hx.novel.mfxs.book.contract.BookListContract;
import hx.novel.mfxs.ui.adapter.BookListAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.RemoteConfig;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;
import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.loader.FeedAdManager;
import zsjh.advertising.system.model.AdData;

import java.util.List;

public class RecomListActivity extends BaseMVPActivity implements BookListContract.View2, AdListener {
    @BindView(R.id.recom_list_back)
    LinearLayout mBackBtn;
    @BindView(R.id.recom_list_title)
    TextView mRecomTitle;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.recom_list_content)
    ScrollRefreshRecyclerView mRecomListContent;
    /**
     * Arguments are read from the intent extras that start() puts.
     */
    private static final String EXTRA_TITLE = "extra_title", EXTRA_CATEGORY = "extra_category",
            EXTRA_SUB_TYPE = "extra_sub_type";
    private String recomTitle;
    private int categoryId;
    private int subType;
    BookListAdapter adapter;
    /**
     * Page last requested: reset to 1 by pull-to-refresh, raised before each load-more request,
     * and reused unchanged by the reload button.
     */
    private int pageNo = 1;
    private RemoteConfig remoteConfig;
    FeedAdManager adManager;
    /**
     * Ad id of the last inserted ad, passed back to the ad manager when that ad item is clicked.
     */
    int adPosition;
    /**
     * Cleared when an ad is inserted and set again on pull-to-refresh, so after an ad appears,
     * later load-more pages request no ad until the next refresh.
     */
    private boolean adAllowed=true;

    @Override
    protected MvpContract.Presenter createPresenter() {
        // The casts of presenter to BookListContract.Presenter below rely on newPresenter
        // returning that type; an override of newPresenter must keep it.
        return newPresenter();
    }


    public static void start(Context context, String title, int categoryId, int subType) {
        Intent intent = new Intent(context, RecomListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CATEGORY, categoryId)
                .putExtra(EXTRA_SUB_TYPE, subType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_list_page;
    }

    protected BookListContract.Presenter newPresenter() {
        return new BookListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        remoteConfig=RemoteConfig.getInstance();
        adManager=new FeedAdManager(this);
        recomTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // Missing extras give 0 for both ids and null for the title.
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY, 0);
        subType = getIntent().getIntExtra(EXTRA_SUB_TYPE, 0);
        // The request that follows always asks for page 1, matching pageNo's initial value.
        mRecomTitle.setText(recomTitle);
        ((BookListContract.Presenter) presenter).loadBookList(categoryId, subType, 0, 1);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BookListAdapter();
        mRecomListContent.setLayoutManager(new LinearLayoutManager(this));
        mRecomListContent.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(RecomListItemClickForwarder.create(this));
    }

    void onRecomItemClick(View view, int position) {
        // Ad items carry the isAd flag set in showAds; their clicks go to the ad manager with the
        // stored ad id, and other items open the book detail screen by id.
        if (adapter.getItem(position).isAd()) {
            adManager.handleClick(adPosition, view);
        } else {
            BookDetailActivity.start(getBaseContext(), adapter.getItem(position).get_id());
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRecomListContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNo makes later load-more requests count from page 2 again.
                pageNo = 1;
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, subType, 0, 1);
                adAllowed=true;
            }
        });
        mRecomListContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment comes before the request, so the first load-more asks for page 2.
                pageNo++;
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, subType, 0, pageNo);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload retries the page number last requested rather than page 1.
                ToastUtils.showToast("重新请求中");
                ((BookListContract.Presenter) presenter).loadBookList(categoryId, subType, 0, pageNo);
            }
        });
    }

    @Override
    public void hideAds(String msg) {

    }

    @Override
    public void onShow() {
        mRefreshLayout.showError();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void showBookList(List<BookListBean> bookList) {
        adapter.setData(bookList);
        // The loading and load-more indicators stop for every result, whether from the first load,
        // a refresh or load-more.
        mRefreshLayout.hideLoading();
        mRecomListContent.stopLoadMore();
        // An ad is requested only when remote config enables list ads and no ad has been inserted
        // since the last refresh.
        if (remoteConfig.isBookListAdEnabled()&&adAllowed){
            adManager.show(this, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TypedValue typedValue = new TypedValue();
        // typedValue.data is App_Theme_Model in the current theme; the checks expect 1 while night
        // mode is on and 0 while it is off.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, typedValue, true);
        AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.getBoolean("shared_night_mode", false)) {
            if (typedValue.data != 1) {
                // AppEnterType 2 marks a restart for a theme change. The activity relaunches
                // itself with the same arguments.
                preferences.putInt("AppEnterType", 2);
                RecomListActivity.start(this, recomTitle, categoryId, subType);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (typedValue.data != 0) {
                preferences.putInt("AppEnterType", 2);
                RecomListActivity.start(this, recomTitle, categoryId, subType);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    @Override
    public void showAds(List<AdData> dataList) {
        // Clearing adAllowed first keeps showBookList from requesting another ad until the next
        // refresh.
        adAllowed=false;
        BookListBean bookListBean=new BookListBean();
        bookListBean.setAd(true);
        // Only the first AdData is used, so dataList must hold at least one entry; its logo, brief
        // and summary become the item's cover, title and description. For example, with 10 books
        // the ad lands at index 3, and with 2 books at index 2, the end.
        bookListBean.setCover(dataList.get(0).getLogoUrl());
        bookListBean.setTitle(dataList.get(0).getAppBrief());
        bookListBean.setDesc(dataList.get(0).getAppSummary());
        bookListBean.setSubCategoryName("重磅推荐");
        bookListBean.setAuthor("广告");
        // The ad is inserted at index 3, or after the last book of a shorter list.
        adapter.addItem(Math.min(3, adapter.getDataCount()),bookListBean);
        adPosition=dataList.get(0).getAdId();
        View decorView=getWindow().getDecorView();
        // Exposure is reported right after insertion, with the window's decor view as the view
        // argument.
        adManager.reportExposure(adPosition,decorView);

    }
}
