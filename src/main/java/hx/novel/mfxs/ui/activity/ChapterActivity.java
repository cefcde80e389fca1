/*
 * Lists a book's chapters and opens the reader at the tapped one. The book id, collection state
 * and limited-free flag arrive in the intent. bindListeners shows the loading state and asks the
 * presenter for chapters, and the presenter answers through showChapters or showError.
 * showChapters turns the beans into list rows and also stores them on the book object handed to
 * the reader. onRestart rebuilds the screen with the same extras when the night-mode flag and the
 * theme disagree.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.presenter.ChapterListPresenter;
import hx.novel.mfxs.book.contract.ChapterListContract;
import hx.novel.mfxs.ui.adapter.ChapterAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.page.PageChapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterActivity extends BaseMVPActivity implements ChapterListContract.View {

    @BindView(R.id.book_chapter_back) LinearLayout back;
    @BindView(R.id.book_chapters_list) ListView chapterList;
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    /**数据**/
    private ChapterAdapter chapterAdapter;
    private String bookId;
    /**
     * isLimitFree goes into every loadChapters call, and isCollected is forwarded to ReadActivity
     * and to relaunches.
     */
    private boolean isCollected, isLimitFree;
    private static final int REQUEST_READ = 1;
    /**
     * Must be present in the intent: showChapters writes the loaded chapters onto it, and the item
     * click passes it to ReadActivity.
     */
    private CollBookBean collBookBean;
    private TypedValue themeValue;

    public static final String EXTRA_BOOK_ID = "BookId";
    public static final String EXTRA_COLLECT_BOOK = "collectBookBean";
    public static final String EXTRA_IS_LIMIT_FREE = "IsLimitFree";
    public static final String EXTRA_IS_COLLECT = "isCollect";


    @Override
    protected MvpContract.Presenter createPresenter() {
        // Delegates so a subclass can supply another presenter through createChapterPresenter. The
        // casts below need that presenter to be a ChapterListContract.Presenter.
        return createChapterPresenter();
    }

    /**
     * No NEW_TASK flag is added, so context should be an Activity. The book object is carried as a
     * Parcelable extra.
     */
    public static void launch(Context context, boolean isLimitFree, String bookId, CollBookBean collBookBean, boolean isCollected) {
        context.startActivity(new Intent(context, ChapterActivity.class)
                .putExtra(EXTRA_IS_LIMIT_FREE, isLimitFree)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_COLLECT_BOOK, collBookBean)
                .putExtra(EXTRA_IS_COLLECT, isCollected)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter;
    }

    protected ChapterListContract.Presenter createChapterPresenter() {
        return new ChapterListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        themeValue = new TypedValue();
        // Captured at creation for the night-mode comparison in onRestart.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeValue, true);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        isLimitFree = getIntent().getBooleanExtra(EXTRA_IS_LIMIT_FREE, false);
        collBookBean = getIntent().getParcelableExtra(EXTRA_COLLECT_BOOK);
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECT, false);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        chapterAdapter = new ChapterAdapter();
        chapterList.setAdapter(chapterAdapter);
        chapterList.setFastScrollEnabled(true);
        // Shows the loading state before the request, so the list stays covered until showChapters
        // or showError replaces it.
        mRefreshLayout.showLoading();
        ((ChapterListContract.Presenter) presenter).loadChapters(isLimitFree, bookId);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Without a network the tap does nothing and the error view stays.
                if(NetworkUtils.isNetworkAvailable())
                    ((ChapterListContract.Presenter) presenter).loadChapters(isLimitFree, bookId);
            }
        });
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index i matches the index in the chapter list stored on collBookBean,
                // because showChapters keeps the order. finish means back from the reader skips
                // this list.
                Intent intent = new Intent(ChapterActivity.this, ReadActivity.class);
                intent.putExtra("extra_is_collected", isCollected);
                intent.putExtra("extra_coll_book", collBookBean);
                intent.putExtra("extra_is_chapter_position", i);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showChapters(List<BookChapterBean> beans) {
        // Sized to the input and filled in the same order, so each row position equals its bean
        // position.
        List<PageChapter> chapters = new ArrayList<>(beans.size());
        for (int i = 0; i < beans.size(); i++) {
            BookChapterBean bean = beans.get(i);
            PageChapter pageChapter = new PageChapter();
            pageChapter.setBookId(bean.getBookId());
            pageChapter.setTitle(bean.getTitle());
            pageChapter.setLink(bean.getLink());
            pageChapter.setIsVip(bean.getIsVip());
            chapters.add(pageChapter);
        }
        // Stores the raw beans on the book so the chapters travel with the object passed to
        // ReadActivity.
        collBookBean.setBookChapters(beans);
        chapterAdapter.refreshItems(chapters);
        mRefreshLayout.showFinish();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_READ:
                if(data == null) {
                    if(BookDao.getInstance().getCollBook(bookId) != null) {
                        isCollected = true;
                    }
                } else {
                    isCollected = data.getBooleanExtra("result_is_collected", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Relaunches pass the current isCollected, so a value changed during this session carries
        // over to the new instance.
        super.onRestart();
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences.getBoolean("shared_night_mode", false)){
            if (themeValue.data != 1){
                appPreferences.putInt("AppEnterType", 2);
                launch(this, isLimitFree, bookId, collBookBean, isCollected);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }else if (themeValue.data != 0){
            appPreferences.putInt("AppEnterType", 2);
            launch(this, isLimitFree, bookId, collBookBean, isCollected);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            finish();
        }

    }
}
