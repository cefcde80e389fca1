/*
 * Shows the book categories for one sex in a three-column grid. The sex comes from the intent
 * extra; the presenter loads both the male and the female lists, and showClassify keeps only the
 * one that matches that sex. Tapping a cell opens BookSortActivity for that category. After a load
 * error, the refresh layout's reload action asks the presenter for the lists again.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hx.novel.mfxs.R;
import hx.novel.mfxs.book.contract.ClassifyContract;
import hx.novel.mfxs.model.bean.BookClassifyBean;
import hx.novel.mfxs.presenter.ClassifyPresenter;
import hx.novel.mfxs.ui.adapter.ItemBinder;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.BookClassifyHolder;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyGridLayoutManager;

import java.util.List;

/**
 * The categories of one sex (2 male, 1 female) as a grid of covers; a tap opens the category's
 * book list.
 */
public class BookClassifyActivity extends BaseMVPActivity<ClassifyContract.Presenter> implements ClassifyContract.View {
    /**
     * The intent extra key under which start stores the sex and initData reads it back.
     */
    private static final String EXTRA_SEX = "sex";

    private RefreshLayout mRefreshLayout;
    private int sex;
    private final HeaderFooterAdapter<BookClassifyBean> adapter = new HeaderFooterAdapter<BookClassifyBean>() {
        @Override
        protected ItemBinder<BookClassifyBean> createBinder(int viewType) {
            return new BookClassifyHolder();
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start this screen.
     */
    public static void start(Context context, int sex) {
        Intent intent = new Intent(context, BookClassifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEX, sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_classify;
    }

    @Override
    protected ClassifyContract.Presenter createPresenter() {
        return new ClassifyPresenter();
    }

    @Override
    protected void initData() {
        // Falls back to 2 when the extra is missing; in showClassify, only 1 selects the female
        // list.
        sex = getIntent().getIntExtra(EXTRA_SEX, 2);
    }

    @Override
    protected void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView classifyRv = (RecyclerView) findViewById(R.id.book_classify_rv);
        classifyRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        classifyRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.book_classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookClassifyBean bean = adapter.getItem(position);
                // Passes the screen's sex together with the tapped item's sub-category id and
                // category name.
                BookSortActivity.start(BookClassifyActivity.this, sex, bean.getSubCategoryId(), bean.getCategoryName());
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Unlike refreshData, a reload does not call showLoading first; it only shows a
                // toast and repeats the request.
                ToastUtils.showToast("重新请求中");
                presenter.loadClassify();
            }
        });
    }

    @Override
    protected void refreshData() {
        mRefreshLayout.showLoading();
        presenter.loadClassify();
    }

    @Override
    public void showClassify(List<BookClassifyBean> maleClassify, List<BookClassifyBean> femalClassify) {
        // Any sex value other than 1 shows the male list.
        adapter.refreshItems(sex == 1 ? femalClassify : maleClassify);
        mRefreshLayout.showFinish();
    }

    @Override
    public void showLoadError() {
        // Switches the layout to its error state, from which the reload listener can request the
        // lists again.
        mRefreshLayout.showError();
    }
}
