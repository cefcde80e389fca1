/*
 * Runs the book reader. initData picks the book and start position from the intent and the stored
 * record. initView sets up the page view's factory and either splits a local TXT file into
 * chapters or asks the presenter for the server's list. Presenter results come back through the
 * ReaderContract.View methods, and the factory reports chapter and page changes through
 * onChapterChange, requestChapter, onPageCountChange and onPageChange. The chapters list is shared
 * state: the factory, the catalogue adapter and the handlers all index it by the factory's chapter
 * position. onPause saves the record and adds the session's seconds to a per-user daily total.
 */
package hx.novel.mfxs.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import hx.novel.mfxs.R;
import hx.novel.mfxs.book.contract.ReaderContract;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.BuyChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterStatusBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.model.bean.TxtBookmarkBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.presenter.ReadPresenter;
import hx.novel.mfxs.ui.adapter.BookmarkAdapter;
import hx.novel.mfxs.ui.adapter.CategoryAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.dialog.AutoPageDialog;
import hx.novel.mfxs.ui.dialog.ChaptersPurchaseDialog;
import hx.novel.mfxs.ui.dialog.ReadDownloadDialog;
import hx.novel.mfxs.ui.dialog.ReadSettingDialog;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.BrightnessUtils;
import hx.novel.mfxs.util.FileUtils;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.util.StringUtils;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.page.BasePageFactory;
import hx.novel.mfxs.widget.page.PageChapter;
import hx.novel.mfxs.widget.page.PageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The reader: the book's chapter list from the server (with the user's bought chapters), each
 * chapter's text fetched into the chapter cache and laid out in pages, menus, the chapter and
 * bookmark drawer, reader settings, and the buy panel of a VIP chapter not bought. The reading
 * position is kept as the book's record; the time read goes to the task center's prefs.
 */
public class ReadActivity extends BaseMVPActivity<ReadPresenter> implements ReaderContract.View, ReadPositionHost,
        ReadDialogHost, BasePageFactory.OnPageChangeListener, PageView.TouchListener,
        ChaptersPurchaseDialog.PurchaseListener {
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_LIMIT_FREE = "extra_is_limit_free";
    public static final String EXTRA_CHAPTER_POSITION = "extra_is_chapter_position";
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    /**
     * Delay between two automatic page turns: 10 seconds.
     */
    private static final long AUTO_PAGE_MILLIS = 10000;

    /** The open book's auto-buy choice (pref under the book id); the purchase dialog starts from it. */
    public static boolean autoBuyEnabled;

    @BindView(R.id.read_guide_bg) RelativeLayout mGuideBg;
    @BindView(R.id.read_guide_img_left) ImageView mGuideImgLeft;
    @BindView(R.id.read_guide_img) ImageView mGuideImg;
    @BindView(R.id.read_guide_img_right) ImageView mGuideImgRight;
    @BindView(R.id.read_dl_slide) DrawerLayout mDlSlide;
    @BindView(R.id.read_abl_top_menu) AppBarLayout mAblTopMenu;
    @BindView(R.id.read_pv_page) PageView mPvPage;
    @BindView(R.id.read_tv_page_tip) TextView mTvPageTip;
    @BindView(R.id.read_back) LinearLayout mBackBtn;
    @BindView(R.id.read_title_text) TextView mTvTitel;
    @BindView(R.id.read_ll_bottom_menu) LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_pre_chapter) TextView mTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress) SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter) TextView mTvNextChapter;
    @BindView(R.id.read_tv_category) TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode) TextView mTvNightMode;
    @BindView(R.id.read_tv_download) TextView mTvDownload;
    @BindView(R.id.read_tv_setting) TextView mTvSetting;
    @BindView(R.id.chapter_purchase_layout) LinearLayout buyChapterLayout;
    @BindView(R.id.purchase_chapter_title) TextView chapterTitle;
    @BindView(R.id.purchase_chapter_price) TextView chapterPrice;
    @BindView(R.id.purchase_user_coin) TextView userTotalCoin;
    @BindView(R.id.read_chapter_autobuy) CheckBox autoBuy;
    @BindView(R.id.buy_current_chapter) LinearLayout buyCurrentChapter;
    @BindView(R.id.buy_chapter_btn_text) TextView buyCurrentBtnText;
    @BindView(R.id.buy_chapter_more) RelativeLayout buyChapterMore;
    @BindView(R.id.read_loading_fail) LinearLayout loadFail;
    @BindView(R.id.read_fail_logo) ImageView loadFailImg;
    @BindView(R.id.read_fail_text) TextView loadFailText;
    @BindView(R.id.read_fail_btn) LinearLayout reloadBtn;
    @BindView(R.id.read_fail_btn_text) TextView reloadText;
    @BindView(R.id.read_auto_page) ImageView autoPage;
    @BindView(R.id.read_bookmark_iv) ImageView addBookmark;
    @BindView(R.id.read_siliding_menu) LinearLayout silidingMenu;
    @BindView(R.id.read_title_book) TextView mChapterTitleTv;
    @BindView(R.id.read_chapter_count) TextView mChapterCountTv;
    @BindView(R.id.read_chapter_order) TextView mChapterOrder;
    @BindView(R.id.read_iv_category) ListView mLvCategory;
    @BindView(R.id.read_iv_bookmark) ListView mLvBookmark;
    @BindView(R.id.read_chapter) RadioButton mTvCatebgory;
    @BindView(R.id.read_bookmark) RadioButton mTvBookmark;

    private AppPreferences prefs;
    private ReadSettings readSettings;
    private CollBookBean collBook;
    private String bookId;
    private boolean isCollected;
    private boolean isLimitFree;
    /**
     * Night mode for the whole app, read from and written to the shared_night_mode pref.
     */
    private boolean night;
    /**
     * True while the catalogue lists chapters last-first; only the adapter's copy is reversed,
     * never chapters itself.
     */
    private boolean reversed;
    /**
     * Gate for the posted auto-page runnable; clearing it ends the repost chain at the next step.
     */
    private boolean autoPaging;
    /**
     * Chapter and page the first showChapters opens at; showChaptersAt overrides both.
     */
    private int startChapter;
    private int startPage;
    /**
     * elapsedRealtime at the last onResume, the start of the session that onPause adds to the
     * reading time.
     */
    private long readStart;
    private BasePageFactory factory;
    private CategoryAdapter categoryAdapter;
    private BookmarkAdapter bookmarkAdapter;
    /**
     * Set only once the more-chapters dialog has been opened; showChaptersAfterBuy dismisses it if
     * present.
     */
    private ChaptersPurchaseDialog purchaseDialog;
    /**
     * Book-order chapter list; final and refilled in place, so the same instance is handed to the
     * factory and the adapter.
     */
    private final List<PageChapter> chapters = new ArrayList<>();
    /**
     * Price and balance data for the locked chapter, with entry 0 for the chapter on screen;
     * emptied when a new locked chapter shows.
     */
    private List<BuyChapterInfoBean> offers = new ArrayList<>();

    public static void start(Activity activity, CollBookBean book, boolean isCollected, boolean isLimitFree) {
        activity.startActivity(new Intent(activity, ReadActivity.class).putExtra(EXTRA_COLL_BOOK, book)
                .putExtra(EXTRA_IS_COLLECTED, isCollected).putExtra(EXTRA_IS_LIMIT_FREE, isLimitFree));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected ReadPresenter createPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void initData() {
        prefs = AppPreferences.getInstance();
        readSettings = ReadSettings.getInstance();
        collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        bookId = collBook.get_id();
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        // The book counts as limited-free if either the caller or the book bean says so.
        isLimitFree = getIntent().getBooleanExtra(EXTRA_IS_LIMIT_FREE, false) || collBook.getIsLimitFree();
        // The auto-buy choice is stored per book, keyed by the bare book id.
        autoBuyEnabled = prefs.getBoolean(bookId, false);
        night = prefs.getBoolean("shared_night_mode", false);
        // a chapter picked in the catalogue opens at its start; otherwise the book's record
        BookRecordBean record = BookDao.getInstance().getBookRecord(bookId);
        // The extra wins when present, else the record's chapter, else 0. E.g. with a record at
        // chapter 12, page 3 and no extra, the book opens at 12/3; with extra 5 it opens at 5/0.
        startChapter = getIntent().getIntExtra(EXTRA_CHAPTER_POSITION, record == null ? 0 : record.getChapter());
        startPage = getIntent().hasExtra(EXTRA_CHAPTER_POSITION) || record == null ? 0 : record.getPagePos();
    }

    @Override
    protected void initView() {
        super.initView();
        factory = mPvPage.getPageFactory();
        factory.setOnPageChangeListener(this);
        factory.setNightMode(night);
        mPvPage.setTouchListener(this);
        mPvPage.setPageMode(readSettings.getPageMode());
        // The drawer cannot be swiped open; only the catalogue button opens it in code.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTvTitel.setText(collBook.getTitle());
        mChapterTitleTv.setText(collBook.getTitle());
        mTvNightMode.setText(night ? "日间" : "夜间");
        categoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(categoryAdapter);
        bookmarkAdapter = new BookmarkAdapter();
        mLvBookmark.setAdapter(bookmarkAdapter);
        autoBuy.setChecked(autoBuyEnabled);
        // The guide overlay shows until it is tapped once, which clears KEY_FIRST_ENTER_READ.
        mGuideBg.setVisibility(prefs.getBoolean(AppPreferences.KEY_FIRST_ENTER_READ, true) ? View.VISIBLE : View.GONE);
        // With automatic brightness on, the system level is kept; otherwise the saved level is
        // applied to this window.
        if (!readSettings.isBrightnessAuto()) {
            BrightnessUtils.setBrightness(this, readSettings.getBrightness());
        }
        // A local book is split at once on this thread. An online book asks for its list with
        // onLoadFailed, the same call the retry button makes while no chapters are loaded.
        if (collBook.getIsLocal()) {
            showChapters(splitLocalBook());
        } else {
            presenter.onLoadFailed(isLimitFree, bookId);
        }
    }

    /**
     * A local TXT book (its id is its path): its text is cut into chapters at the chapter headings,
     * or kept as one, and each is cached as the server's chapters are.
     */
    private List<BookChapterBean> splitLocalBook() {
        String text = FileUtils.getFileContent(new File(bookId));
        // A heading line is optional spaces, then 第, digits or Chinese numerals, then 章, 节 or 回,
        // then anything, e.g. "第十二章 归来".
        String headingRule = "\\s*第[0-9零一二三四五六七八九十百千]+[章节回].*";
        // (?m) lets ^ and $ match at every line, so only whole heading lines count.
        Matcher heading = Pattern.compile("(?m)^" + headingRule + "$").matcher(text);
        List<Integer> starts = new ArrayList<>();
        while (heading.find()) {
            starts.add(heading.start());
        }
        // Text before the first heading, or a file with no heading, becomes a leading chapter from
        // offset 0; e.g. headings at 40 and 900 give starts 0, 40, 900.
        if (starts.isEmpty() || starts.get(0) > 0) {
            starts.add(0, 0);
        }
        List<BookChapterBean> beans = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            // Each part runs from its start to the next start or the end of the text; e.g. starts
            // 0, 40, 900 in 2000 characters give 0–40, 40–900 and 900–2000, each trimmed.
            String part = text.substring(starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : text.length()).trim();
            // Limit 2 splits only once: the first line, then everything after it.
            String[] lines = part.split("\n", 2);
            // Only a part whose first line is a heading takes it as title; other parts use the
            // book title and keep their whole text.
            boolean titled = lines[0].matches(headingRule);
            BookChapterBean bean = new BookChapterBean();
            bean.setTitle(titled ? lines[0].trim() : collBook.getTitle());
            // The link is the chapter's 0-based index, since beans grows by one per part.
            bean.setLink(String.valueOf(beans.size()));
            ChapterInfoBean info = new ChapterInfoBean();
            try {
                // A titled part stores only the body after its heading (empty if the heading
                // stands alone); an untitled part stores all of itself. Either way the text is
                // encrypted before saving.
                info.setDetails(AesUtils.encrypt(titled ? (lines.length > 1 ? lines[1] : "") : part));
            } catch (Exception e) {
                e.printStackTrace();
            }
            BookDao.getInstance().saveChapterInfo(bookId, bean.getTitle(), info);
            beans.add(bean);
        }
        return beans;
    }

    @Override
    protected void initListeners() {
        // One forwarder serves all these views; onReadClick tells them apart by view id.
        View.OnClickListener click = ReadClickForwarder.create(this);
        for (View view : new View[]{mBackBtn, reloadBtn, buyCurrentChapter, buyChapterMore, mGuideBg, autoPage,
                mChapterOrder, mTvCatebgory, mTvBookmark}) {
            view.setOnClickListener(click);
        }
        mTvNightMode.setOnClickListener(ReadNightModeForwarder.create(this));
        mTvDownload.setOnClickListener(ReadDownloadForwarder.create(this));
        addBookmark.setOnClickListener(ReadBookmarkForwarder.create(this));
        mTvCategory.setOnClickListener(ReadMenuClickListener.create(this));
        // Both step buttons share a handler that picks the direction from the view id.
        mTvPreChapter.setOnClickListener(ReadChapterStepClickListener.create(this));
        mTvNextChapter.setOnClickListener(ReadChapterStepClickListener.create(this));
        mTvSetting.setOnClickListener(ReadSettingsClickListener.create(this));
        // Both lists share a handler that tells them apart by comparing the parent with
        // mLvCategory.
        mLvCategory.setOnItemClickListener(ReadItemClickListener.create(this));
        mLvBookmark.setOnItemClickListener(ReadItemClickListener.create(this));
        // Only the static flag changes here; the per-book pref is written when the panel's buy
        // button succeeds its checks.
        autoBuy.setOnCheckedChangeListener((button, checked) -> autoBuyEnabled = checked);
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is 0-based and the max is page count minus one, so the tip is
                    // 1-based: progress 4 with max 9 reads "5/10".
                    mTvPageTip.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTvPageTip.setVisibility(View.GONE);
                // The factory jumps only when the thumb is released; while dragging, only the tip
                // changes.
                factory.skipToPage(seekBar.getProgress());
            }
        });
    }

    /*================================the chapter list, texts and purchases================================*/

    @Override
    public void showChapters(List<BookChapterBean> beans) {
        // Cleared and refilled in place, so the factory and adapter keep working on this same
        // list.
        chapters.clear();
        for (BookChapterBean bean : beans) {
            PageChapter chapter = new PageChapter();
            chapter.setBookId(bookId);
            chapter.setTitle(bean.getTitle());
            chapter.setLink(bean.getLink());
            chapter.setIsVip(bean.getIsVip());
            chapters.add(chapter);
        }
        // Kept on the book bean, which the download dialog and the shelf save receive.
        collBook.setBookChapters(new ArrayList<>(beans));
        loadFail.setVisibility(View.GONE);
        factory.setChapters(chapters);
        categoryAdapter.setItems(chapters);
        mChapterCountTv.setText("共" + chapters.size() + "章");
        // Clamps the start to the last chapter, e.g. a stored chapter 40 in a 30-chapter list
        // opens chapter 29.
        factory.openChapter(Math.min(startChapter, chapters.size() - 1), startPage);
    }

    @Override
    public void showChaptersAt(List<BookChapterBean> beans, int index) {
        // Opens the given chapter from its first page, setting the stored position aside.
        startChapter = index;
        startPage = 0;
        showChapters(beans);
    }

    /** The chapter list again after a purchase: the bought chapters are free now. */
    @Override
    public void showChaptersAfterBuy(List<BookChapterBean> beans, int buyType) {
        // Only the VIP marks are copied, pairwise by index up to the shorter list; the PageChapter
        // objects themselves stay the same.
        for (int i = 0; i < beans.size() && i < chapters.size(); i++) {
            chapters.get(i).setIsVip(beans.get(i).getIsVip());
        }
        collBook.setBookChapters(new ArrayList<>(beans));
        categoryAdapter.notifyDataSetChanged();
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        // Reopens the current chapter from page 0, so a chapter just bought loads in place of the
        // lock panel.
        factory.openChapter(factory.getChapterPos(), 0);
    }

    /** A chapter reached the cache: the one waited for opens. */
    @Override
    public void showChapterInfo(List<ChapterInfoBean> chapterInfo) {
        // Acts only while the factory waits on the chapter on screen and its text is now cached;
        // texts for other chapters leave the page alone.
        if (factory.getStatus() == BasePageFactory.STATUS_LOADING
                && BookManager.hasContent(bookId, chapters.get(factory.getChapterPos()).getTitle())) {
            factory.openChapter(factory.getChapterPos(), factory.getPagePos());
        }
    }

    /** A limited-time free chapter or one the user's reward frees opens without buying. */
    @Override
    public void showChapterStatus(List<ChapterStatusBean> list) {
        // Only the last status in the list is checked, and only against the chapter on screen.
        ChapterStatusBean status = list.get(list.size() - 1);
        PageChapter chapter = chapters.get(factory.getChapterPos());
        // The page must still be locked and the ids must match, so a late reply for a chapter
        // already left does nothing.
        if (factory.getStatus() == BasePageFactory.STATUS_LOCKED && chapter.getChapterId().equals(status.getChapterId())
                && (status.getIsLimitTimeFree() == 1 || status.getUserFreeReward() == 1)) {
            // Clearing the VIP mark lets requestChapter treat the chapter as free when the reopen
            // asks for it.
            chapter.setIsVip(0);
            factory.openChapter(factory.getChapterPos(), 0);
        }
    }

    @Override
    public void showBuyChapterInfo(List<BuyChapterInfoBean> offers) {
        this.offers = offers;
        // Entry 0 is the chapter on screen; the whole list is also what the more-chapters dialog
        // receives.
        BuyChapterInfoBean current = offers.get(0);
        chapterPrice.setText("价格：" + current.getPriceCoin() + "书币");
        userTotalCoin.setText("余额：" + current.getUserTotalCoin() + "书币 + " + current.getUserBookCoin() + "书券");
        // The label is chosen in order: not logged in, then coins plus vouchers below the price,
        // else buy. E.g. price 30 with 20 coins and 5 vouchers gives 25 < 30, so the recharge
        // label shows.
        if (!prefs.getBoolean("is_login", false)) {
            buyCurrentBtnText.setText("登录后购买");
        } else if (current.getUserTotalCoin() + current.getUserBookCoin() < current.getPriceCoin()) {
            buyCurrentBtnText.setText("余额不足，去充值");
        } else {
            buyCurrentBtnText.setText("购买本章");
        }
    }

    /**
     * Without the server's chapter list, the chapters stored with the book: a downloaded chapter
     * keeps the VIP mark the server gave its text, one not downloaded stays locked.
     */
    private List<BookChapterBean> offlineChapters(List<BookChapterBean> stored) {
        for (BookChapterBean bean : stored) {
            // Starts locked; only a cached text that reads back without error can change it.
            int vip = 1;
            if (BookManager.hasContent(bookId, bean.getTitle())) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(BookManager.getBookFile(bookId, bean.getTitle())))) {
                    // The cache holds a serialized ChapterInfoBean whose isVip is itself
                    // encrypted; any read or decrypt error leaves the chapter locked.
                    vip = "1".equals(AesUtils.decrypt(((ChapterInfoBean) in.readObject()).getIsVip())) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The stored beans are changed in place and the same list is returned.
            bean.setIsVip(vip);
        }
        return stored;
    }

    /** The chapter list or a text could not be loaded: the retry view. */
    @Override
    public void showLoading() {
        CollBookBean stored = BookDao.getInstance().getCollBook(bookId);
        // While nothing is shown yet, the chapters stored with the book stand in for the server's
        // list instead of the error view.
        if (chapters.isEmpty() && stored != null && stored.getBookChapters() != null && !stored.getBookChapters().isEmpty()) {
            showChapters(offlineChapters(stored.getBookChapters()));
            return;
        }
        // The error view shows only with no list at all or with the chapter on screen still
        // loading; a failed preload of another chapter leaves the page alone.
        if (chapters.isEmpty() || factory.getStatus() == BasePageFactory.STATUS_LOADING) {
            factory.setError();
            loadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChapterChange(int pos) {
        PageChapter chapter = chapters.get(pos);
        categoryAdapter.setChapter(chapter);
        loadFail.setVisibility(View.GONE);
        // The lock panel follows the factory's status for the new chapter.
        boolean locked = factory.getStatus() == BasePageFactory.STATUS_LOCKED;
        buyChapterLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            // Old offers are dropped, so a tap before the new prices arrive fetches them instead
            // of buying on stale data.
            offers = new ArrayList<>();
            chapterTitle.setText(chapter.getTitle());
            chapterPrice.setText("价格：加载中…");
            userTotalCoin.setText("");
            buyCurrentBtnText.setText("购买本章");
        } else if (factory.getStatus() == BasePageFactory.STATUS_FINISH && pos + 1 < chapters.size()) {
            preload(chapters.get(pos + 1));
        }
    }

    /** Fetches a free chapter's text; a locked one asks its status and offers, and buys it on auto-buy. */
    @Override
    public void requestChapter(int pos) {
        PageChapter chapter = chapters.get(pos);
        // Any VIP value other than 1 counts as free.
        if (chapter.getVip() != 1) {
            presenter.preloadChapter(bookId, Collections.singletonList(chapter));
            return;
        }
        // A VIP chapter is still asked for its text and its pay list. One-chapter auto-buy is
        // tried only when the flag is on and the user is logged in.
        presenter.loadChapterContent(bookId, Collections.singletonList(chapter));
        presenter.loadMultiChapterPayList(bookId, chapter.getChapterId());
        if (autoBuyEnabled && prefs.getBoolean("is_login", false)) {
            presenter.payChapters(bookId, chapter.getChapterId(), 1, 1);
        }
    }

    private void preload(PageChapter chapter) {
        // Skips VIP and already cached chapters, so a prefetch never buys or fetches twice.
        if (chapter.getVip() != 1 && !BookManager.hasContent(bookId, chapter.getTitle())) {
            presenter.preloadChapter(bookId, Collections.singletonList(chapter));
        }
    }

    @Override
    public void onPageCountChange(int count) {
        // The seek bar spans 0 to count − 1; a count of 0 still gives max 0, not −1.
        mSbChapterProgress.setMax(Math.max(0, count - 1));
    }

    @Override
    public void onPageChange(int pos) {
        mSbChapterProgress.setProgress(pos);
    }

    @Override
    public void onLoadData() {
        presenter.loadMultiChapterPayList(bookId, chapters.get(factory.getChapterPos()).getChapterId());
    }

    @Override
    public void onPurchase(int selectPrice) {
        // selectPrice fills both of the last two arguments; the panel's buy button passes 1 for
        // the chapter on screen.
        presenter.payChapters(bookId, chapters.get(factory.getChapterPos()).getChapterId(), selectPrice, selectPrice);
    }

    @Override
    public void onAutoBuyChanged(boolean isChecked) {
        // setChecked fires the box's listener when the state changes, which updates
        // autoBuyEnabled.
        autoBuy.setChecked(isChecked);
    }

    @Override
    public void onRecharge() {
        startActivity(new Intent(this, ReachergeActivity.class));
    }

    @Override
    public void onLogin() {
        LoginActivity.start(this, 0);
    }

    /** The panel's "buy this chapter": the purchase dialog's checks, then the current chapter. */
    private void buyCurrent() {
        // The checks run in order: network, login, price data present, balance. Only when all pass
        // is the box's state saved for the book and one chapter bought.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("无法连接到服务器，请检查网络");
        } else if (!prefs.getBoolean("is_login", false)) {
            onLogin();
        } else if (offers.isEmpty()) {
            onLoadData();
        } else if (offers.get(0).getUserTotalCoin() + offers.get(0).getUserBookCoin() < offers.get(0).getPriceCoin()) {
            onRecharge();
        } else {
            prefs.putBoolean(bookId, autoBuy.isChecked());
            onPurchase(1);
        }
    }

    /*================================menus, drawer, settings================================*/

    @Override
    public boolean onTouch() {
        // A touch while the menus are open only closes them and reports false; with the menus
        // hidden it reports true.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(false);
            return false;
        }
        return true;
    }

    @Override
    public void center() {
        toggleMenu(true);
    }

    private void toggleMenu(boolean show) {
        mAblTopMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlBottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        // The page tip is hidden either way, so a tip left from dragging never outlives the menu.
        mTvPageTip.setVisibility(View.GONE);
    }

    void onReadClick(View view) {
        switch (view.getId()) {
            case R.id.read_back:
                onBackPressed();
                break;
            case R.id.read_fail_btn:
                loadFail.setVisibility(View.GONE);
                // Retry reloads the chapter list if none arrived; otherwise it reopens the current
                // chapter at its page.
                if (chapters.isEmpty()) {
                    presenter.onLoadFailed(isLimitFree, bookId);
                } else {
                    factory.openChapter(factory.getChapterPos(), factory.getPagePos());
                }
                break;
            case R.id.buy_current_chapter:
                buyCurrent();
                break;
            case R.id.buy_chapter_more:
                // A new dialog each time, kept so showChaptersAfterBuy can dismiss it after a
                // purchase.
                purchaseDialog = new ChaptersPurchaseDialog(this, bookId);
                purchaseDialog.setChapters(offers);
                purchaseDialog.setListener(this);
                purchaseDialog.show();
                break;
            case R.id.read_guide_bg:
                mGuideBg.setVisibility(View.GONE);
                prefs.putBoolean(AppPreferences.KEY_FIRST_ENTER_READ, false);
                break;
            case R.id.read_auto_page:
                toggleMenu(false);
                // The flag is set before the first post, so the runnable's check passes; closing
                // the dialog clears it.
                autoPaging = true;
                AutoPageDialog dialog = new AutoPageDialog(this, 50);
                dialog.setOnDismissListener(ReadAutoPageDismissForwarder.create(this));
                dialog.show();
                mPvPage.postDelayed(ReadAutoPageRunnable.create(this), AUTO_PAGE_MILLIS);
                break;
            case R.id.read_chapter_order:
                reversed = !reversed;
                // A copy is reversed, leaving chapters in book order for the factory.
                List<PageChapter> items = new ArrayList<>(chapters);
                if (reversed) {
                    Collections.reverse(items);
                }
                categoryAdapter.setItems(items);
                mChapterOrder.setText(reversed ? "正序" : "倒序");
                break;
            case R.id.read_chapter:
                mLvCategory.setVisibility(View.VISIBLE);
                mLvBookmark.setVisibility(View.GONE);
                break;
            case R.id.read_bookmark:
                mLvCategory.setVisibility(View.GONE);
                mLvBookmark.setVisibility(View.VISIBLE);
                // Bookmarks are read on the io scheduler and delivered on the main thread to
                // ReadBookmarksConsumer; addDisposable tracks the subscription.
                addDisposable(Single.fromCallable(() -> BookDao.getInstance().getBookmarks(bookId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReadBookmarksConsumer.create(this)));
                break;
        }
    }

    /** Night mode on or off, kept in the app's pref. */
    void onNightModeClick(View view) {
        night = !night;
        prefs.putBoolean("shared_night_mode", night);
        factory.setNightMode(night);
        // The button names the mode it switches to, so in night mode it shows the day label.
        mTvNightMode.setText(night ? "日间" : "夜间");
    }

    /** Download: the next 50 chapters, the rest or all. */
    void onDownloadClick(View view) {
        toggleMenu(false);
        ReadDownloadDialog dialog = new ReadDownloadDialog(this);
        // The dialog counts the chapters to download from the current chapter position.
        dialog.setBookAndChapter(collBook, factory.getChapterPos());
        dialog.show();
    }

    /** Adds a bookmark at the page shown. */
    void onAddBookmarkClick(View view) {
        // Only a fully laid-out chapter can be bookmarked; any other status returns without
        // saving.
        if (factory.getStatus() != BasePageFactory.STATUS_FINISH) {
            return;
        }
        // The bookmark keeps the title, the page's start offset in the text, and the chapter and
        // page indexes.
        BookDao.getInstance().saveBookmark(new TxtBookmarkBean(null, chapters.get(factory.getChapterPos()).getTitle(),
                factory.getPageStart(), bookId, factory.getChapterPos(), factory.getPagePos()));
        ToastUtils.show("书签添加成功");
    }

    static void onMenuClick(ReadActivity activity, View view) {
        activity.toggleMenu(false);
        activity.mDlSlide.openDrawer(GravityCompat.START);
        // Posted to the list's queue with the current chapter position to scroll the catalogue to.
        activity.mLvCategory.post(ReadPositionRunnable.create(activity, activity.factory.getChapterPos()));
    }

    /** The bottom menu's previous and next chapter. */
    static void onChapterStepClick(ReadActivity activity, View view) {
        // From chapter 7, previous opens 6 and next opens 8, both at page 0.
        int pos = activity.factory.getChapterPos() + (view.getId() == R.id.read_tv_pre_chapter ? -1 : 1);
        activity.factory.openChapter(pos, 0);
    }

    static void onSettingsClick(ReadActivity activity, View view) {
        activity.toggleMenu(false);
        ReadSettingDialog dialog = new ReadSettingDialog(activity, activity.factory, activity.bookId);
        dialog.setOnDismissListener(ReadSettingsDismissForwarder.create(activity));
        dialog.show();
    }

    static void onReadItemClick(ReadActivity activity, AdapterView parent, View view, int pos, long id) {
        if (parent == activity.mLvCategory) {
            // Rows may be reversed, so the clicked item is mapped back to its index in chapters,
            // e.g. row 0 of 30 reversed is chapter 29.
            activity.factory.openChapter(activity.chapters.indexOf(activity.categoryAdapter.getItem(pos)), 0);
        } else {
            TxtBookmarkBean bookmark = activity.bookmarkAdapter.getItem(pos);
            // A bookmark reopens its saved chapter at its saved page.
            activity.factory.openChapter(bookmark.getChapter(), bookmark.getPagePos());
        }
        activity.mDlSlide.closeDrawer(GravityCompat.START);
    }

    static void onBookmarksLoaded(ReadActivity activity, List bookmarks, Throwable error) {
        // With no list, as on an error, the adapter keeps its old items.
        if (bookmarks != null) {
            activity.bookmarkAdapter.setItems(bookmarks);
        }
    }

    @Override
    public void onReadPosition(int pos) {
        // Maps the book-order position to its row in the adapter, whose order may be reversed.
        mLvCategory.setSelection(categoryAdapter.getItems().indexOf(chapters.get(pos)));
    }

    /** The settings dialog closed: its page mode may have changed in the more settings. */
    void onSettingsDismiss(DialogInterface dialog) {
        refresh();
    }

    /** The auto page dialog closed: auto paging stops. */
    void onAutoPageDismiss(DialogInterface dialog) {
        autoPaging = false;
    }

    /** Auto paging's next page. */
    void onAutoPageNext() {
        // Reposts only while auto paging is on, the activity is not finishing and next() returned
        // true, so the chain ends once a turn fails.
        if (autoPaging && !isFinishing() && mPvPage.next()) {
            mPvPage.postDelayed(ReadAutoPageRunnable.create(this), AUTO_PAGE_MILLIS);
        }
    }

    void refresh() {
        mPvPage.setPageMode(readSettings.getPageMode());
        // Rereads the per-book auto-buy pref, since the settings dialog works with the book id.
        autoBuy.setChecked(prefs.getBoolean(bookId, false));
        mPvPage.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume paging on, both volume keys are consumed: up goes back a page and down goes
        // forward. Otherwise they keep their usual role.
        if (readSettings.isVolumeKeyPaging()
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPvPage.prev();
            } else {
                mPvPage.next();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*================================leaving, record and reading time================================*/

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then the menus, then offers the shelf to a book not yet
        // collected with chapters loaded, and only then leaves.
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
        } else if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(false);
        } else if (!isCollected && !chapters.isEmpty()) {
            new AlertDialog.Builder(this).setTitle("加入书架").setMessage("喜欢这本书就加入书架吧")
                    .setPositiveButton("加入", ReadAddToShelfForwarder.create(this))
                    .setNegativeButton("不了", ReadDeclineShelfForwarder.create(this)).show();
        } else {
            exit();
        }
    }

    /** Adds the book to the shelf, then leaves. */
    @Override
    public void onAddToShelfClick(DialogInterface dialog, int which) {
        isCollected = true;
        collBook.setUpdate(false);
        collBook.setLastRead(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        BookDao.getInstance().saveBook(collBook);
        // Saved after isCollected is set, so the sync record is written as well.
        saveRecord();
        exit();
    }

    @Override
    public void onDeclineShelfClick(DialogInterface dialog, int which) {
        exit();
    }

    private void exit() {
        // The caller learns whether the book ended up on the shelf.
        setResult(RESULT_OK, new Intent().putExtra(RESULT_IS_COLLECTED, isCollected));
        finish();
    }

    private void saveRecord() {
        // Nothing to save before any chapter list has arrived.
        if (chapters.isEmpty()) {
            return;
        }
        int pos = factory.getChapterPos();
        // A negative page position is stored as 0.
        BookDao.getInstance().saveBookRecord(new BookRecordBean(bookId, pos, Math.max(0, factory.getPagePos())));
        if (isCollected) {
            // The sync record needs the chapter id in numeric form; parseInt throws on anything
            // else.
            BookDao.getInstance().saveSynchroRecord(
                    new SynchroRecordBean(bookId, Integer.parseInt(chapters.get(pos).getChapterId()), pos));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime is not moved by wall-clock changes, so the session length stays true.
        readStart = SystemClock.elapsedRealtime();
        // Posted, so refresh() runs after the view work already queued.
        mPvPage.post(ReadRefreshRunnable.create(this));
    }

    /** Keeps the position and adds the time read today to the prefs the task center reads. */
    @Override
    protected void onPause() {
        super.onPause();
        saveRecord();
        // Keys start with the user id, or 0 when none is stored, so each user keeps a separate
        // total.
        int userId = prefs.getInt("ID", 0);
        String today = StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        // The total carries on only if the stored date is today; a new day starts from 0. E.g. 600
        // s stored today plus a 95 400 ms session stores 695.
        long seconds = today.equals(prefs.getString(userId + "_read_date")) ? prefs.getLong(userId + "end_read_time", 0L) : 0;
        prefs.putLong(userId + "end_read_time", seconds + (SystemClock.elapsedRealtime() - readStart) / 1000);
        prefs.putString(userId + "_read_date", today);
    }

    @Override
    protected void onDestroy() {
        // Cleared so a pending auto-page runnable does not post again.
        autoPaging = false;
        super.onDestroy();
    }
}
