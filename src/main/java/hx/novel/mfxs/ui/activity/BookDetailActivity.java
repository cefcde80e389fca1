/*
 * Shows one book's detail page and lets the user shelve, read, download or browse related books.
 * initData resolves theme attributes, reads the book id from saved state or the launching intent,
 * and optionally starts a feed ad. initView then asks the presenter for the detail. The presenter
 * answers through showDetail, showComments, showChapters and the shelf callbacks. showDetail fills
 * the header and stores collBook and isCollected, the shared state that the click handlers wired
 * in refreshData read later, so most handlers assume the detail has already arrived.
 */
package hx.novel.mfxs.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.book.contract.BookDetailContract;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.presenter.BookDetailPresenter;
import hx.novel.mfxs.ui.adapter.BookListAdapter;
import hx.novel.mfxs.ui.adapter.CommentAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter.OnItemClickListener;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.DayCountDownTimer;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.util.RemoteConfig;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.loader.FeedAdManager;
import zsjh.advertising.system.model.AdData;

public class BookDetailActivity extends BaseMVPActivity<BookDetailContract.Presenter> implements BookDetailContract.View2, AdListener {

    /**
     * Used both as the launch-intent extra and as the saved-state key, so a recreated activity
     * reloads the same book.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";

    /**
     * Request code for the ReadActivity and ChapterActivity launches; onActivityResult reacts only
     * to this code.
     */
    private static final int REQUEST_CODE_ONE = 0x1;

    private static final int REQUEST_CODE_TWO = 0x2;

    private static final String TAG = "BookDetailActivity";

    @BindView(R.id.book_detail_tv_brief)
    TextView mTvBrief;

    /**
     * Arrow icon beside the brief; it is swapped between the more and less icons when the brief is
     * toggled.
     */
    @BindView(R.id.book_detail_iv_more)
    ImageView mTvMore;

    @BindView(R.id.book_detail_tv_sort)
    TextView mTvSort;

    @BindView(R.id.book_detail_tv_title)
    TextView mTvTitle;

    @BindView(R.id.book_detail_iv_cover)
    ImageView mIvCover;

    @BindView(R.id.book_detail_tv_author)
    TextView mTvAuthor;

    @BindView(R.id.book_detail_tv_latest_chapters)
    TextView mTvLatestChapters;

    @BindView(R.id.book_detail_tv_price_title)
    TextView mTvPriceTitle;

    @BindView(R.id.book_detail_tv_price)
    TextView mTvPrice;

    @BindView(R.id.book_detail_start_read)
    LinearLayout startRead;

    @BindView(R.id.book_detail_add_bookshelf)
    LinearLayout addBookshelf;

    @BindView(R.id.book_detail_back)
    LinearLayout backBtn;    //返回按钮

    @BindView(R.id.start_read_text)
    TextView startReadText;

    @BindView(R.id.add_bookshelf_text)
    TextView addBookshelfText;

    /**
     * 推荐列表
     */
    @BindView(R.id.recommend_content)
    RecyclerView mRecomRv;

    /**
     * 同类列表
     */
    @BindView(R.id.similar_content)
    RecyclerView mSimilarRv;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.similar_layout)
    LinearLayout mSimilarLayout;

    /*  操作布局的一些按钮，相关变量 */
    @BindView(R.id.book_detial_chapters)
    LinearLayout Chapters;

    @BindView(R.id.download_all)
    TextView downloadTv;

    @BindView(R.id.book_detial_last_chapter)
    RelativeLayout lastChapter;

    @BindView(R.id.book_detial_comment_more)
    TextView moreCommentTv;

    @BindView(R.id.book_detial_is_finished)
    TextView isFinishTV;

    @BindView(R.id.book_detial_words_number)
    TextView wordNumber;

    @BindView(R.id.book_detial_score_tv)
    TextView scoreTv;

    @BindView(R.id.book_detial_stars)
    LinearLayout starsList;

    @BindView(R.id.book_detial_to_usercomment)
    LinearLayout toUserCommentTv;

    @BindView(R.id.book_detail_similar_change)
    LinearLayout mSimilarChangeBtn;

    @BindView(R.id.book_detail_recom_change)
    LinearLayout mRecomChangeBtn;

    @BindView(R.id.book_detial_downL_ll)
    LinearLayout downloadLL;

    @BindView(R.id.book_detial_comment_layout)
    LinearLayout commentLayout;

    @BindView(R.id.book_detial_comments)
    RecyclerView commentList;

    @BindView(R.id.bookdetail_ad_layout)
    RelativeLayout mAdLayout;

    @BindView(R.id.bookdetail_ad_img)
    ImageView mAdImg;

    @BindView(R.id.bookdetail_ad_title)
    TextView mAdTitle;

    /**
     * Boolean extra read from the result intent of REQUEST_CODE_ONE launches to learn whether the
     * book ended up on the shelf.
     */
    public static final String resultIsCollected = "result_is_collected";

    /**
     * True when the book is on the shelf. showDetail sets it from BookDao, the shelf button flips
     * it, and onActivityResult overwrites it.
     */
    boolean isCollected = false;

    /**
     * Shelf record from BookDao when one exists, otherwise the bean built from the detail. It is
     * null until showDetail runs, and the download, chapter and shelf handlers dereference it.
     */
    CollBookBean collBook;

    /**
     * Tracks the brief's state: collapsed to 3 lines or expanded to 8.
     */
    boolean isBriefExpanded = false;

    public BookListAdapter recomAdapter;

    public BookListAdapter similarAdapter;

    private CommentAdapter commentAdapter;

    private ProgressDialog progressDialog;

    private RemoteConfig settingsHelper;

    private FeedAdManager adManager;

    private String bookId;

    private AppPreferences prefs;

    /**
     * Resolved App_Theme_Model value. onRestart compares its data with the night-mode preference,
     * expecting 1 for night and 0 for day.
     */
    private TypedValue themeModeValue;

    private TypedValue notAddTextColorValue;

    private TypedValue hasAddTextColorValue;
    private TypedValue hasAddBgValue;

    private TypedValue commonBgValue;

    TypedValue moreIconValue;
    TypedValue lessIconValue;

    private int lastChapterIndex;

    /**
     * Set when download is tapped before any chapters are attached; showChapters then posts the
     * download task as soon as chapters arrive.
     */
    private boolean downloadAfterLoad = false;    //在章节加载完后立刻下载所有章节


    @Override
    protected BookDetailContract.Presenter createPresenter() {
        // Delegates to newPresenter, which is protected and can be overridden to supply another
        // presenter.
        return newPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, as with the
     * getBaseContext() calls made by the item click handlers.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    protected BookDetailContract.Presenter newPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        settingsHelper = RemoteConfig.getInstance();
        prefs = AppPreferences.getInstance();

        themeModeValue = new TypedValue();
        // Resolves each attribute against the current theme with references followed, so data and
        // resourceId hold final values for later use.
        this.getTheme().resolveAttribute(R.attr.App_Theme_Model, themeModeValue, true);
        moreIconValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bookdetail_more_text_ic, moreIconValue, true);
        lessIconValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bookdetail_less_text_ic, lessIconValue, true);
        notAddTextColorValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bookdetail_notadd_textcolor, notAddTextColorValue, true);
        commonBgValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.common_bg_h2, commonBgValue, true);
        hasAddTextColorValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bookdetail_hasadd_textcolor, hasAddTextColorValue, true);
        hasAddBgValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.bookdetail_hasadd_bg, hasAddBgValue, true);

        // Saved state takes priority over the intent, so a recreated activity keeps the id it was
        // showing.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }

        // Remote config decides whether the ad area exists at all. adManager is only created here,
        // so it stays null when ads are disabled and the layout is hidden.
        if (settingsHelper.isBookDetailAdEnabled()) {
            mAdLayout.setVisibility(View.VISIBLE);
            adManager = new FeedAdManager(this);
            adManager.show(this, 1);
        } else {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three lists before the first load, so showDetail and showComments can refresh
     * adapters that are already attached.
     */
    @Override
    protected void initView() {
        super.initView();

        recomAdapter = new BookListAdapter();
        // Four columns match the four books randomSubList picks for each row.
        mRecomRv.setLayoutManager(new MyGridLayoutManager(getBaseContext(), 4));
        mRecomRv.setAdapter(recomAdapter);

        similarAdapter = new BookListAdapter();
        mSimilarRv.setLayoutManager(new MyGridLayoutManager(getBaseContext(), 4));
        mSimilarRv.setAdapter(similarAdapter);

        commentAdapter = new CommentAdapter();
        commentList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        commentList.setAdapter(commentAdapter);

        // The loading state stays until showDetail calls showFinish or onShow switches to the
        // error state.
        mRefreshLayout.showLoading();
        presenter.loadDetail(bookId);
    }

    /**
     * Wires every click handler. The handlers that read collBook only work after showDetail has
     * set it.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        backBtn.setOnClickListener(BookDetailBackClickListener.create(this));

        mTvBrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the brief between 3 and 8 visible lines, and shows the icon for the next
                // action.
                if (isBriefExpanded) {
                    mTvBrief.setMaxLines(3);
                    isBriefExpanded = false;
                    mTvMore.setImageResource(moreIconValue.resourceId);
                } else {
                    mTvBrief.setMaxLines(8);
                    isBriefExpanded = true;
                    mTvMore.setImageResource(lessIconValue.resourceId);
                }
            }
        });

        // Logs an analytics event, then toggles shelf membership. Removal happens synchronously
        // through BookDao. Adding is handed to the presenter, which reports back through
        // onAddingToShelf, onAddedToShelf or onAddToShelfFailed, while isCollected becomes true
        // right away.
        addBookshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加自定义事件
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击添加至书架");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);
                if (isCollected) {
                    // removeShelfBook, followed by removeBook, also deletes the stored collected
                    // book and its reading record.
                    BookDao.getInstance().removeShelfBook(collBook.get_id());
                    removeBook(collBook);
                    addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_chase_update));
                    startReadText.setText("开始阅读");
                    isCollected = false;
                } else {
                    presenter.addToShelf(collBook);
                    addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
                    isCollected = true;
                }
            }
        });

        startRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击开始阅读");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);

                // A shelved book opens even offline. An unshelved book needs the network,
                // otherwise only a toast is shown. Both launches pass the same extras.
                if (isCollected) {
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                                    .putExtra("extra_is_collected", isCollected).putExtra("extra_coll_book", collBook),
                            REQUEST_CODE_ONE);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                                    .putExtra("extra_is_collected", isCollected)
                                    .putExtra("extra_coll_book", collBook),
                            REQUEST_CODE_ONE);
                } else {
                    ToastUtils.showToast("网络连接不可用，请检查网络状态！");
                }
            }
        });

        downloadLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With chapters already attached, posts a DownloadTaskBean on RxBus whose last
                // chapter is the chapter count (250 chapters gives 250). Otherwise it sets
                // downloadAfterLoad and asks the presenter for chapters, and showChapters then
                // posts the same task.
                if (collBook.getBookChapters() != null && collBook.getBookChapters().size() > 0) {
                    DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
                    downloadTaskBean.setTaskName(collBook.getTitle());
                    downloadTaskBean.setBookId(collBook.get_id());
                    downloadTaskBean.setBookChapters(collBook.getBookChapters());
                    downloadTaskBean.setLastChapter(collBook.getBookChapters().size());
                    RxBus.getInstance().post(downloadTaskBean);
                } else {
                    //加载章节
                    downloadAfterLoad = true;
                    presenter.loadChapters(bookId);
                }
            }
        });

        // Checks the network before reloading the detail; offline it only shows a toast.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                if (NetworkUtils.isNetworkAvailable()) {
                    presenter.loadDetail(bookId);
                } else {
                    ToastUtils.showToast("网络连接不可用，请检查网络状态！");
                }
            }
        });

        recomAdapter.setOnItemClickListener(BookDetailItemClickForwarder.create(this));

        // pos indexes the adapter's current random subset, not the full similar list. The clicked
        // book opens in a new detail screen and this one finishes, so Back does not return here.
        similarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击同类小说第" + pos + "个次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);

                BookListBean bookListBean = similarAdapter.getItem(pos);
                BookDetailActivity.start(getBaseContext(), bookListBean.get_id());
                finish();
            }
        });

        /*点击章节点击事件*/
        Chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BookDetailActivity.this, ChapterActivity.class)
                                .putExtra("BookId", bookId)
                                .putExtra("IsLimitFree", collBook.getIsLimitFree())
                                .putExtra("collectBookBean", collBook)
                                .putExtra("isCollect", isCollected),
                        REQUEST_CODE_ONE
                );
            }
        });

        /*最新章节点击事件*/
        lastChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        moreCommentTv.setOnClickListener(BookDetailMoreCommentsForwarder.create(this));

        toUserCommentTv.setOnClickListener(BookDetailWriteCommentForwarder.create(this));

    }

    /**
     * Target of the back-button forwarder; it closes this screen.
     */
    static void onBackClick(BookDetailActivity activity, View v) {
        activity.finish();
    }

    /**
     * Opens the full comment list for the current book id.
     */
    void onMoreCommentsClick(View v) {
        BookCommentsActivity.start(this, bookId);
    }

    /**
     * Writing a comment requires the "is_login" preference. Without it the user is sent to
     * LoginActivity, and the comment screen is not opened afterwards.
     */
    void onWriteCommentClick(View v) {
        if (prefs.getBoolean("is_login", false)) {
            UserCommentActivity.start(this, bookId);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Same behaviour as the similar-list handler, but for the recommended list: pos indexes the
     * current random subset, and this screen finishes after starting the new one.
     */
    void onBookDetailItemClick(View v, int pos) {
        BookListBean bookListBean = recomAdapter.getItem(pos);
        BookDetailActivity.start(getBaseContext(), bookListBean.get_id());
        finish();
    }

    /**
     * Sets the reload listener again, this time without the network check. Whichever of
     * refreshData and bindListeners runs last decides which listener is kept.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadDetail(bookId);
            }
        });
    }

    /**
     * Switches the refresh layout to its error state, where the reload listener can retry.
     */
    @Override
    public void onShow() {
        mRefreshLayout.showError();
    }

    @Override
    public void onHide() {
    }

    /**
     * @param book       内容
     * @param recommends 推荐列表
     * @param similars   同类列表
     */
    @Override
    public void showDetail(BookDetailBean book, final List<BookListBean> recommends, final List<BookListBean> similars) {
        Glide.with(this).load(book.getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .crossFade()
                .into(mIvCover);

        mTvTitle.setText(book.getTitle());
        mTvAuthor.setText(book.getAuthor());
        mTvSort.setText(book.getSubCategoryName());

        if (book.getIsEnd()) {
            isFinishTV.setText("完结");
        } else {
            isFinishTV.setText("连载");
        }

        // Counts words in units of ten thousand: 1,234,567 words gives 123.4567, shown as
        // "123.5万字".
        float wordCount = Float.valueOf(book.getTotalWord()) / 10000;
        String wordsNumber = String.format("%.1f", wordCount);
        wordNumber.setText(wordsNumber + "万字");     //万字

        lastChapterIndex = book.getChaptersCount() - 1; //该参数为0开始

        // Doubles the score onto a ten-point scale: 4.3 becomes 8.6 and is shown as "8.6分".
        float tenPointScore = Float.valueOf(book.getScore()) * 2;
        String score = String.format("%.1f", tenPointScore);
        scoreTv.setText(score + "分");

        // The branches are cumulative, and later ones overwrite earlier ones. Tracing 8.6: the ≥7
        // branch selects stars 0–2 and shows star 3; the ≥8 branch selects 0–3 and shows star 4.
        // The result is 4 of 5 selected. A score of exactly 10 selects all five. A score strictly
        // between 6 and 7 matches no branch, so the stars keep their layout defaults.
        if (tenPointScore <= 6) {
            for (int i = 0; i < 2; i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(2).setVisibility(View.VISIBLE);
        }
        if (tenPointScore >= 7) {
            for (int i = 0; i < 3; i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(3).setVisibility(View.VISIBLE);
        }

        if (tenPointScore >= 8) {
            for (int i = 0; i < 4; i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
            starsList.getChildAt(4).setVisibility(View.VISIBLE);
        }

        if (tenPointScore >= 9) {
            for (int i = 0; i < 4; i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
        }

        if (tenPointScore == 10) {
            for (int i = 0; i < 5; i++) {
                starsList.getChildAt(i).setVisibility(View.VISIBLE);
                starsList.getChildAt(i).setSelected(true);
            }
        }

        // A limited-time free book shows a countdown instead of a price. The expiry in seconds is
        // converted to milliseconds, so 3600 becomes 3,600,000, and the timer writes into
        // mTvPrice.
        if(book.getIsLimitedTimeFree() == 1){
            mTvPriceTitle.setText("限时免费：");
            DayCountDownTimer dayCountDownTimer = new DayCountDownTimer(getBaseContext(), book.getLimitedTimeFreeExpSecond() * 1000);
            dayCountDownTimer.setTextView(mTvPrice);
            dayCountDownTimer.start();
        } else {
            mTvPriceTitle.setText("价格：");
            mTvPrice.setText(book.getPrice());
        }

        mTvLatestChapters.setText(book.getLastChapter());   //设置最新章节的标题
        mTvBrief.setText(book.getLongIntro());

        // The stored shelf record wins over the detail's bean. Only when none exists is a fresh
        // bean taken from the detail, and isCollected stays false.
        collBook = BookDao.getInstance().getCollBook(book.get_id());
        if(collBook != null){
            isCollected = true;
            addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
            startReadText.setText("继续阅读");
        }else{
            collBook = book.getCollBookBean();
        }

        // Other code keys on get_id (removeShelfBook, file removal, download tasks), so a missing
        // id is filled from the requested book id.
        if(collBook.get_id() == null){
            collBook.set_id(bookId);
        }

        /*推荐书籍随机显示管理，以及同类书籍随机显示管理*/
        List<BookListBean> booksRecom = randomSubList(recommends, 4);
        recomAdapter.refreshItems(booksRecom);

        // The similar section is hidden when there is at most one similar book. With two or three
        // books, all of them are shown unshuffled.
        if(similars.size() > 1){
            List<BookListBean> books = randomSubList(similars, 4);
            similarAdapter.refreshItems(books);
        } else {
            mSimilarLayout.setVisibility(View.GONE);

        }

        mRefreshLayout.showFinish();

        // Each tap redraws four from the full captured list, so a batch can repeat books from the
        // previous one.
        mRecomChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换一批次数统计
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击推荐小说换一批次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);

                List<BookListBean> booksRecom = randomSubList(recommends, 4);
                recomAdapter.refreshItems(booksRecom);
            }
        });

        mSimilarChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换一批次数统计
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "点击同类小说换一批次数");
                MobclickAgent.onEvent(getBaseContext(), "小说详情", map);


                List<BookListBean> books = randomSubList(similars, 4);
                similarAdapter.refreshItems(books);
            }
        });
    }

    /**
     * The dialog is created once and reused across add attempts. Both completion callbacks dismiss
     * it.
     */
    @Override
    public void onAddingToShelf() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在添加到书架中");
        }
        progressDialog.show();
    }

    @Override
    public void onAddToShelfFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "加入书架失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddedToShelf() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "加入书架成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onChaptersFailed() {
    }

    /**
     * Shows up to three random comments and hides the write-comment entry. On an empty list it
     * shows the entry but leaves commentLayout's visibility as it was.
     */
    @Override
    public void showComments(List<CommentBookBean> comments) {
        if(comments.size() > 0){
            commentLayout.setVisibility(View.VISIBLE);
            commentAdapter.refreshItems(randomSubList(comments, 3));
            toUserCommentTv.setVisibility(View.GONE);
        } else {
            toUserCommentTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws random indices and rejects repeats by undoing the loop step. Because the list has at
     * least pickMore elements, enough distinct positions always exist. Example with size 10 and
     * pickMore 4: draws 3, 7, 3, 1, 9; the second 3 is rejected, giving positions [3, 7, 1, 9]. A
     * smaller list is returned as the same object, unshuffled. A pickMore of 0 yields an empty new
     * list.
     */
    public static <T> List<T> randomSubList(List<T> list, int pickMore){
        if(list.size() >= pickMore){
            int index;
            Random random = new Random();
            ArrayList<String> arrayList = new ArrayList<String>();
            List<T> newList = new ArrayList<>();

            for (int i = 0; i < pickMore; i++) {
                index = random.nextInt(list.size());
                // Indices are recorded as strings, so distinctness is by position; equal elements
                // at different positions can both be picked.
                if (!arrayList.contains("" + index)) {
                    arrayList.add("" + index);
                    newList.add(list.get(index));
                } else {
                    i--;
                }
            }
            list = newList;
        }
        return list;
    }

    /**
     * Hides the comment list and offers the write-comment entry instead.
     */
    @Override
    public void showNoComments() {
        commentLayout.setVisibility(View.GONE);
        toUserCommentTv.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches chapters only when the list is non-empty and collBook exists. A null or empty list
     * changes nothing, and a pending downloadAfterLoad stays set.
     */
    @Override
    public void showChapters(List<BookChapterBean> bookChapters) {
        if (bookChapters != null) {
            if (bookChapters.size() > 0) {
                if (collBook != null) {
                    collBook.setBookChapters(bookChapters);

                    if (downloadAfterLoad) {
                        DownloadTaskBean downloadTaskBean = new DownloadTaskBean();
                        downloadTaskBean.setTaskName(collBook.getTitle());
                        downloadTaskBean.setBookId(collBook.get_id());
                        downloadTaskBean.setBookChapters(collBook.getBookChapters());
                        downloadTaskBean.setLastChapter(collBook.getBookChapters().size());
                        RxBus.getInstance().post(downloadTaskBean);
                    }
                }
            }
        }
    }

    /**
     * Persists the book id under the same key that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    /**
     * Syncs the shelf state after ReadActivity or ChapterActivity returns. With no result data, an
     * existing reading record counts as shelved, and a missing record leaves everything untouched.
     * The UI text is updated only when the book turns out to be collected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ONE) {
            boolean isCollected = false;
            if (data == null) {
                if(BookDao.getInstance().getBookRecord(bookId) == null){
                    return;
                }
                isCollected = true;
            } else {
                // A result intent without the extra counts as not collected.
                isCollected = data.getBooleanExtra(resultIsCollected, false);
            }
            this.isCollected = isCollected;

            if (isCollected) {
                addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
                getResources().getDrawable(hasAddBgValue.resourceId);
                startReadText.setText("继续阅读");
            }
        }
    }

    /**
     * Compares the saved night-mode preference with the theme value resolved at creation. On a
     * mismatch it stores AppEnterType 2, starts a fresh detail screen for the same book and
     * finishes this one, so the new instance resolves its theme attributes again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        AppPreferences prefs = AppPreferences.getInstance();
        boolean isNightMode = prefs.getBoolean("shared_night_mode", false);
        if (isNightMode) {
            if (themeModeValue.data != 1) {
                prefs.putInt("AppEnterType", 2);
                BookDetailActivity.start(this, bookId);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (themeModeValue.data != 0) {
                prefs.putInt("AppEnterType", 2);
                BookDetailActivity.start(this, bookId);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }

    }

    /**
     * Deletes the file named by the book id, if present, then removes the collected book and its
     * reading record from BookDao. The dialog is shown and dismissed within this same synchronous
     * call.
     */
    private void removeBook(CollBookBean bookBean){
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除中");
        dialog.show();

        File file = new File(bookBean.get_id());
        if (file.exists()) {
            file.delete();
        }
        BookDao.getInstance().deleteCollBook(bookBean);
        BookDao.getInstance().deleteBookRecord(bookBean.get_id());

        dialog.dismiss();
    }

    /**
     * Uses only the first ad, so the list must be non-empty. The image becomes the background of
     * mAdImg, and the exposure is reported only once the image is ready, so an ad that never loads
     * is never counted.
     */
    @Override
    public void showAds(final List<AdData> ad) {
        mAdTitle.setText(ad.get(0).getAppBrief());
        Glide.with(this)
                .load(ad.get(0).getImageUrl())
                .centerCrop()
                .into(new ViewTarget<View, GlideDrawable>(mAdImg) {
                    @Override
                    public void onResourceReady(GlideDrawable resource,
                            GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setBackground(resource.getCurrent());
                        view.setBackground(resource);

                        adManager.reportExposure(ad.get(0).getAdId(), getView());
                    }
                });

        // A tap anywhere on the ad layout is reported with the first ad's id and the tapped view.
        mAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.handleClick(ad.get(0).getAdId(), v);
            }
        });
    }

    /**
     * Hides the whole ad area; the message is not used.
     */
    @Override
    public void hideAds(String message) {
        mAdLayout.setVisibility(View.GONE);
    }
}
