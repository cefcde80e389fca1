/*
 * Shows one sex's recommended books as a list that pages through a presenter. The first page loads
 * when the view is set up, pull-to-refresh reloads page 1, scrolling to the end asks for the next
 * page, and the error view's reload retries the current page. Results come back through
 * showRecommendList, while onShow acts as the failure path, showing the error view only when the
 * list is still empty. Tapping a row logs its position and opens the reader for that book when a
 * network is available.
 */
package hx.novel.mfxs.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookRecomBean;
import hx.novel.mfxs.presenter.RecommendPresenter;
import hx.novel.mfxs.book.contract.RecommendListContract;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.adapter.BookRecomAdapter;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter.OnItemClickListener;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyLinearLayoutManager;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 推荐内容
 */
@SuppressLint("ValidFragment")
public class BookRecomContentFragment extends BaseMVPFragment implements RecommendListContract.View2 {

    private AppPreferences prefs;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_recom_content)
    ScrollRefreshRecyclerView mRecomRv;

    private BookRecomAdapter mAdapter;

    /**
     * Last page requested: reset to 1 on refresh and raised by one on each load-more.
     */
    private int mPage = 1;
    /**
     * Sex sent with every request; the no-argument constructor leaves it 0.
     */
    private int mSex;


    @Override
    protected MvpContract.Presenter createPresenter() {
        // Goes through newPresenter, so a subclass can supply another presenter by overriding that
        // one method.
        return newPresenter();
    }

    public BookRecomContentFragment(){}

    public BookRecomContentFragment(int sex) {
        mSex = sex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookrecom_content;
    }

    protected RecommendListContract.Presenter newPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAdapter = new BookRecomAdapter();
        mRecomRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRecomRv.setAdapter(mAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((RecommendListContract.Presenter) presenter).loadRecommendList(mSex, 1);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        //下拉刷新
        mRecomRv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                ((RecommendListContract.Presenter) presenter).loadRecommendList(mSex, 1);
            }
        });
        mRecomRv.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, so if that request fails the reload listener below
                // retries this same page, e.g. page 3 rather than 2.
                mPage++;
                ((RecommendListContract.Presenter) presenter).loadRecommendList(mSex, mPage);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                ToastUtils.showToast("重新请求中");
                ((RecommendListContract.Presenter) presenter).loadRecommendList(mSex, mPage);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                HashMap<String, String> map = new HashMap<>();
                // Position is zero-based, so the first row (pos 0) is logged as number 1.
                map.put("type", "点击推荐第" + (pos + 1) + "个次数");
                MobclickAgent.onEvent(getContext(),"推荐", map);

                if (NetworkUtils.isNetworkAvailable()) {
                    ReadActivity.start(getActivity(), mAdapter.getItem(pos).getCollBookBean(), false, false);
                } else {
                    ToastUtils.showToast("网络连接不可用，请检查网络状态！");
                }
            }
        });
    }

    @Override
    public void onShow() {
        // Runs when loading fails: rows already shown stay and only the spinner stops, but with no
        // rows the error view takes over.
        if (mAdapter.getItemSize() == 0) {
            mRefreshLayout.showError();
        }
        if (mRecomRv.isRefreshing()) {
            mRecomRv.setRefreshing(false);
        }
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void onHide() {

    }

    @Override
    public void showRecommendList(List<BookRecomBean> recommendBeans) {
        // Whatever list the presenter returns goes to refreshItems, including each load-more page;
        // the error view and the refresh spinner are then cleared.
        mAdapter.refreshItems(recommendBeans);
        mRefreshLayout.showFinish();
        mRecomRv.finishRefresh();// 停止刷新
    }
}
