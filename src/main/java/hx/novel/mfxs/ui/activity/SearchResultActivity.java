/*
 * Shows the books found for a keyword that arrives in the launching Intent. initView reads the
 * keyword, installs a vertical list adapter and asks the presenter to search. The presenter
 * answers through the view methods, which fill the adapter and switch the refresh layout to
 * finished, empty or error. The keyword is kept in a field so the reload callback can run the same
 * search again, and tapping a result opens that book's detail page by its id.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.SearchPresenter;
import hx.novel.mfxs.book.contract.SearchResultContract;
import hx.novel.mfxs.ui.adapter.VerticalBookAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.widget.RefreshLayout;

import java.util.List;

public class SearchResultActivity extends BaseMVPActivity implements SearchResultContract.View2 {

    @BindView(R.id.search_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.search_content)
    RecyclerView mRvContent;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Created in initView; initListener dereferences it, so it must exist before initListener
     * runs.
     */
    VerticalBookAdapter resultAdapter;
    private static final String EXTRA_KEYWORD = "extra_keyword";
    /**
     * Null when the Intent carried no keyword extra, and it is passed to the presenter unchanged
     * in that case.
     */
    private String searchKeyword;

    @Override
    protected MvpContract.Presenter createPresenter() {
        // Goes through buildSearchPresenter, which a subclass may override to supply another
        // presenter.
        return buildSearchPresenter();
    }

    /**
     * Starts the page with the keyword stored under EXTRA_KEYWORD, where initView reads it back.
     */
    public static void start(Context context, String key){
        // 搜索关键字通过 Intent 传给新页面
        context.startActivity(new Intent(context,SearchResultActivity.class).putExtra(EXTRA_KEYWORD, key));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    protected SearchResultContract.Presenter buildSearchPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        resultAdapter = new VerticalBookAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(AppApplication.getContext()));
        mRvContent.setAdapter(resultAdapter);
        // Stored before the search call so that reloads reuse the same keyword.
        searchKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((SearchResultContract.Presenter)presenter).search(searchKeyword);
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Item clicks are forwarded to onResultItemClick through a helper built around this
        // activity.
        resultAdapter.setOnItemClickListener(SearchResultItemClickForwarder.create(this));

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                ((SearchResultContract.Presenter)presenter).search(searchKeyword);
            }
        });
    }

    void onResultItemClick(View view, int position) {
        // The position is used as the adapter index, and the bean's id selects the book whose
        // detail page opens.
        BookListBean bean = resultAdapter.getItem(position);
        BookDetailActivity.start(AppApplication.getContext(), bean.get_id());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void showNoResult() {
        mRefreshLayout.showEmpty();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBooks(List<BookListBean> resultList) {
        // Replaces the list contents with the new results, then ends the loading state.
        resultAdapter.setItems(resultList);
        mRefreshLayout.showFinish();
    }
}
