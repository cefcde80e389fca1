/*
 * Shows a screen of free books for one sex value and keeps it filled through the presenter.
 * initData resolves the sex from the intent, or from the "UserSex" preference when the
 * "intoFreeNovel" extra is 1, and requests the first load. The reply arrives in showFreeBooks,
 * which builds three header creators (a countdown, one featured book and a three-column grid) and
 * hands the remaining books to the list adapter. Pull-to-refresh and the error reload repeat the
 * first load. Scrolling to the end asks for the next page, whose books go to showMoreFreeBooks.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.FreeBookPresenter;
import hx.novel.mfxs.book.contract.FreeBookContract;
import hx.novel.mfxs.ui.adapter.VerticalBookAdapter;
import hx.novel.mfxs.ui.adapter.LimitBookAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.DayCountDownTimer;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyGridLayoutManager;
import hx.novel.mfxs.widget.manager.MyLinearLayoutManager;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FreeNovelActivity extends BaseMVPActivity implements FreeBookContract.View2 {
    @BindView(R.id.free_novel_back)
    LinearLayout mBackBtn;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.free_novel_content_rv)
    ScrollRefreshRecyclerView mFreeRv;

    /**
     * Package-visible so onFreeNovelItemClick can look up the clicked book by position.
     */
    VerticalBookAdapter freeBookAdapter;

    // 1 when opened from app launch; the sex is then read from the preferences
    private static final String EXTRA_SEX = "extra_sex";
    /**
     * The starting value never survives: initData always overwrites it, and a missing extra gives
     * 0.
     */
    private int entryType = 1;
    private int sex;
    private AppPreferences prefs;
    /**
     * Only the load-more listener and showFreeBooks change it. A failed page request leaves it
     * raised, because showError does not touch it.
     */
    private int page = 1;

    /**
     * Held on the activity rather than in the grid header, because
     * LimitFreeBottomHeader.createView replaces it and bindView reads it back.
     */
    private LimitBookAdapter limitBookAdapter;

    /**
     * All three are rebuilt on every showFreeBooks call, so each refresh passes new creators to
     * the adapter.
     */
    private LimitFreeTopHeader topHeader;
    private LimitFreeCenterHeader centerHeader;
    private LimitFreeBottomHeader bottomHeader;

    /**
     * The sex travels in the intent; initData reads it. start() adds no "intoFreeNovel" extra, so
     * entryType is 0 and this value is kept.
     */
    public static void start(Context context, int sex) {
        Intent intent = new Intent(context, FreeNovelActivity.class);
        // Callers may pass a non-activity Context, and starting an activity from one requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEX, sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_novel;
    }

    protected FreeBookContract.Presenter newPresenter() {
        return new FreeBookPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = AppPreferences.getInstance();
        // Defaults to 0 when the caller gave no sex.
        sex = getIntent().getIntExtra(EXTRA_SEX, 0);
        entryType = getIntent().getIntExtra("intoFreeNovel",0);
        // Only an explicit 1 switches to the preference. Its fallback 2 matches the value
        // GuidePageActivity stores when male is chosen; female is stored as 1.
        if(entryType == 1){
            sex = prefs.getInt("UserSex",2);
        }
        ((FreeBookContract.Presenter) presenter).loadFreeBooks(sex);
    }

    @Override
    protected void initView() {
        super.initView();
        freeBookAdapter = new VerticalBookAdapter();
        mFreeRv.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
        mFreeRv.setAdapter(freeBookAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entryType 1 path records AppEnterType 2 and opens MainActivity before
                // finishing. Any other value just closes this screen.
                if(entryType == 1){
                    prefs.putInt("AppEnterType",2);
                    Intent intent = new Intent(FreeNovelActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });

        freeBookAdapter.setOnItemClickListener(FreeNovelItemClickForwarder.create(this));

        // Reload repeats the first-page load. Its success resets page through showFreeBooks.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                ToastUtils.showToast("重新请求中");
                ((FreeBookContract.Presenter) presenter).loadFreeBooks(sex);
            }
        });

        mFreeRv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((FreeBookContract.Presenter) presenter).loadFreeBooks(sex);
            }
        });
        mFreeRv.setOnLoadMoreListener(new ScrollRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so it holds the last page asked for. showFreeBooks
                // sets it back to 1.
                page++;
                ((FreeBookContract.Presenter) presenter).loadFreeBookPage(sex, page);
            }
        });
    }

    /**
     * The analytics label counts from 1, so pos 0 is logged as item 1. The book id of that adapter
     * position is passed to the detail screen.
     */
    void onFreeNovelItemClick(View view, int pos) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "点击免费第" + (pos + 1) + "个次数");
        MobclickAgent.onEvent(getBaseContext(), "免费", paramMap);
        BookDetailActivity.start(getBaseContext(), freeBookAdapter.getItem(pos).get_id());
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        // The presenter is cast to FreeBookContract.Presenter everywhere, which holds only while
        // this returns newPresenter().
        return newPresenter();
    }

    /**
     * Only the refresh layout's error state is shown. page and the list contents stay as they
     * were.
     */
    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showFreeBooks(int type, BookListBean bestBook, List<BookListBean> freeBooks, List<BookListBean> oneBooks) {
        // Both loading indicators are finished before the headers and items are replaced, so the
        // first-page reply clears pull-to-refresh too.
        mRefreshLayout.showFinish();
        mFreeRv.finishRefresh();
        page = 1;
        // The countdown, the first limited-free book and the grid of the others head the list.
        topHeader = new LimitFreeTopHeader();
        // The type argument becomes the countdown length in seconds. For example, 3600 gives the
        // timer 3,600,000 ms.
        topHeader.setSeconds(type);
        centerHeader = new LimitFreeCenterHeader(bestBook);
        bottomHeader = new LimitFreeBottomHeader(freeBooks);
        // The creators are passed in the order countdown, featured book, grid.
        freeBookAdapter.setHeaders(Arrays.asList(topHeader, centerHeader, bottomHeader));
        freeBookAdapter.setItems(oneBooks);
    }

    @Override
    public void showMoreFreeBooks(List<BookListBean> books) {
        // Uses the same setItems call as the first page. Whether earlier items are kept depends on
        // the adapter.
        freeBookAdapter.setItems(books);
    }

    /**
     * An inner class, so it can use the activity's getBaseContext when inflating and starting the
     * timer.
     */
    class LimitFreeTopHeader implements HeaderFooterAdapter.HeaderViewCreator {
        private TextView dayText, hourText, minuteText, secondText;

        /**
         * Must be called before createView, which reads seconds when it builds the timer.
         */
        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        private int seconds;

        @Override
        public View createView(ViewGroup parent) {
            View root = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.header_limit_free_top, parent, false);
            dayText = (TextView) root.findViewById(R.id.limit_book_day);
            hourText = (TextView) root.findViewById(R.id.limit_book_hour);
            minuteText = (TextView) root.findViewById(R.id.limit_book_min);
            secondText = (TextView) root.findViewById(R.id.limit_book_sec);
            // A new timer starts each time createView runs.
            DayCountDownTimer timer = new DayCountDownTimer(getBaseContext(), seconds * 1000L);
            timer.setTextViews(dayText, hourText, minuteText, secondText);
            timer.start();
            return root;
        }

        /**
         * Nothing is bound here; the running timer alone updates the four text views.
         */
        @Override
        public void bindView(View headerView) {
        }
    }

    /**
     * createView only looks up the views. bindView fills them, so it needs createView to have run
     * first or its fields are still null.
     */
    class LimitFreeCenterHeader implements HeaderFooterAdapter.HeaderViewCreator {
        private LinearLayout clickLayout;
        private ImageView coverImg;
        private TextView titleText, descText, authorText;
        BookListBean book;

        public LimitFreeCenterHeader(BookListBean bookListBean) {
            this.book = bookListBean;
        }

        @Override
        public View createView(ViewGroup parent) {
            View root = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.header_limit_free_center, parent, false);
            clickLayout = (LinearLayout) root.findViewById(R.id.limit_book_layout);
            coverImg = (ImageView) root.findViewById(R.id.limit_book_cover);
            titleText = (TextView) root.findViewById(R.id.limit_book_name);
            descText = (TextView) root.findViewById(R.id.limit_book_content);
            authorText = (TextView) root.findViewById(R.id.limit_book_author);
            return root;
        }

        @Override
        public void bindView(View headerView) {
            // The cover is loaded with Glide and center-cropped to the image view.
            Glide.with(getBaseContext()).load(book.getCover()).centerCrop().into(coverImg);
            titleText.setText(book.getTitle());
            descText.setText(book.getDesc());
            authorText.setText(book.getAuthor());
            // The featured book is always logged as limited-free item 1, whatever list position it
            // has.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("type", "点击限免第1个次数");
                    MobclickAgent.onEvent(getBaseContext(), "免费", paramMap);
                    BookDetailActivity.start(getBaseContext(), book.get_id());
                }
            });
        }
    }

    class LimitFreeBottomHeader implements HeaderFooterAdapter.HeaderViewCreator {

        private RecyclerView bookRv;
        private List<BookListBean> books;

        public LimitFreeBottomHeader(List<BookListBean> books) {
            this.books = books;
        }

        @Override
        public View createView(ViewGroup parent) {
            View root = LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.header_limit_free_bottom, parent, false);
            bookRv = (RecyclerView) root.findViewById(R.id.free_novel_limit_rv);
            limitBookAdapter = new LimitBookAdapter();
            // Three columns per row.
            bookRv.setLayoutManager(new MyGridLayoutManager(getBaseContext(), 3));
            bookRv.setAdapter(limitBookAdapter);
            return root;
        }

        @Override
        public void bindView(View headerView) {
            limitBookAdapter.setItems(books);
            limitBookAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    // The label adds 2 because the featured book is counted as 1, so grid position
                    // 0 is logged as item 2.
                    paramMap.put("type", "点击限免第" + (pos + 2) + "个次数");
                    MobclickAgent.onEvent(getBaseContext(), "免费", paramMap);
                    BookDetailActivity.start(getBaseContext(), limitBookAdapter.getItem(pos).get_id());
                }
            });
        }
    }

}
