/*
 * Shows the shelf in a recycler that switches between a three-column grid and a one-column list,
 * under a header with the first book of the list as the last-read book, a limited-free book, the
 * daily sign-in and an update notice. Data goes through the presenter: onResume asks it to load
 * the shelf, and answers come back through the view methods below. A pull, refreshData or the
 * reload button runs BookShelfSync first and the presenter's sync only in its callback. The handle
 * methods are static and take the fragment, so the listener objects built with create(this) reach
 * its private state; editMode decides whether an item tap toggles a check mark or opens the
 * reader. Today's sign-in is stored in AppPreferences under a key made from the current date.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.book.contract.BookShelfContract;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DelBookBean;
import hx.novel.mfxs.model.bean.EditModeBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.BookShelfPresenter;
import hx.novel.mfxs.ui.activity.DownloadActivity;
import hx.novel.mfxs.ui.activity.FileSystemActivity;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.activity.SignInActivity;
import hx.novel.mfxs.ui.adapter.BookShelfAdapter;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.ui.dialog.SignInDialog;
import hx.novel.mfxs.ui.dialog.SignInNoNetworkDialog;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookShelfSync;
import hx.novel.mfxs.util.NetworkUtils;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.MyNestedScrollView;
import hx.novel.mfxs.widget.manager.MyGridLayoutManager;
import hx.novel.mfxs.widget.manager.MyLinearLayoutManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The first tab: the books on the shelf with the last-read book, a limited-free book, the daily
 * sign-in and a notice of updated books; a long press starts the edit mode, pulling syncs the
 * shelf with the server.
 */
public class BookShelfFragment extends BaseMVPFragment<BookShelfContract.Presenter> implements BookShelfContract.View {
    LinearLayout mSystemStatus;
    RelativeLayout mSystemBar;
    MyNestedScrollView mNestedSv;
    LinearLayout mHeaderContent;
    View topView;
    RelativeLayout mTopMask;
    LinearLayout mTopEditOH;
    LinearLayout mBottomEditOH;
    TextView checkAllBtn;
    LinearLayout bookShelfSetBtn;
    ImageView bookShelfSetImg;
    LinearLayout bookShelfEdit;
    ImageView mRecordCover;
    LinearLayout mLastRead;
    RelativeLayout mReloadBtn;
    LinearLayout mLimitLayout;
    TextView mLimitText;
    RelativeLayout mSignBtn;
    TextView mSignTv;
    ImageView mLimitBookCover;
    RelativeLayout delBook;
    TextView delText;
    RelativeLayout noticeLayout;
    TextView noticeText;
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRvContent;

    private BookShelfAdapter mAdapter;
    private AppPreferences prefs;
    /**
     * True while the check marks and delete bar show; item taps then toggle selection, and pulling
     * to refresh is disabled.
     */
    private boolean editMode;
    /**
     * True for the one-column list, false for the three-column grid; it also picks the label of
     * the mode entry in the setting menu.
     */
    private boolean listMode;
    /**
     * Set by showSignInAndFreeBook; null until then, so handleLimitBookClick does nothing before
     * the book arrives.
     */
    private CollBookBean limitBook;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected BookShelfContract.Presenter createPresenter() {
        return new BookShelfPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs = AppPreferences.getInstance();
        // Both spacers take the status bar height so the content starts below it.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        topView.getLayoutParams().height = getStatusBarHeight();
        mAdapter = new BookShelfAdapter();
        mAdapter.setOnItemClickListener(BookShelfItemClickListener.create(this));
        mAdapter.setOnItemLongClickListener(BookShelfItemLongClickListener.create(this));
        // Nested scrolling is off so the recycler does not scroll on its own inside the enclosing
        // scroll view.
        mRvContent.setNestedScrollingEnabled(false);
        // Starts in grid mode; this is also where the adapter is first attached.
        setShelfMode(false);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncShelf();
            }
        });
        bookShelfSetBtn.setOnClickListener(BookShelfSettingClickListener.create(this));
        mSignBtn.setOnClickListener(BookShelfSignInClickListener.create(this));
        mLastRead.setOnClickListener(BookShelfLastReadClickListener.create(this));
        mLimitLayout.setOnClickListener(BookShelfLimitBookClickListener.create(this));
        mReloadBtn.setOnClickListener(BookShelfReloadClickListener.create(this));
        noticeLayout.setOnClickListener(BookShelfNoticeClickListener.create(this));
        checkAllBtn.setOnClickListener(BookShelfSelectAllClickListener.create(this));
        delBook.setOnClickListener(BookShelfDeleteClickListener.create(this));
        bookShelfEdit.setOnClickListener(BookShelfCancelClickListener.create(this));
        addDisposable(RxBus.getInstance().toObservable(EditModeBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfEditModeConsumer.create(this)));
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfTaskJumpConsumer.getInstance()));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The spinner stays on until onShelfSynced, onShelfSyncFailed or showError turns it off.
        mRefreshLayout.setRefreshing(true);
        syncShelf();
    }

    /** Back from the detail, the import or the sign-in page: their books and sign-in show. */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so books added elsewhere appear without a pull.
        presenter.loadShelf();
        showSignState();
    }

    /** Sends the shelf to the server (logged in, once it holds the user's), then takes the server's. */
    private void syncShelf() {
        // The presenter's sync runs only from the Runnable, so it starts after BookShelfSync calls
        // back, never alongside it.
        BookShelfSync.getInstance().syncBookShelves(new Runnable() {
            @Override
            public void run() {
                presenter.syncShelf();
            }
        });
    }

    private void setShelfMode(boolean list) {
        listMode = list;
        mAdapter.setListMode(list);
        // A new layout manager is built on each switch, and the adapter is set again so its items
        // are bound anew for the new layout.
        mRvContent.setLayoutManager(list ? new MyLinearLayoutManager(getContext()) : new MyGridLayoutManager(getContext(), 3));
        mRvContent.setAdapter(mAdapter);
    }

    private static String today() {
        // The key changes with the local date, so a flag from an earlier day stays under its own
        // key and today's reads 0 until set.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
    }

    private void showSignState() {
        // Only the value 1 counts as signed in; a missing key falls back to 0 and shows the sign
        // button.
        mSignTv.setText(prefs.getInt(today(), 0) == 1 ? "已签到" : "签到");
    }

    private void openReader(CollBookBean book, boolean collected) {
        // The collected flag is true for shelf books and false for the limited-free book.
        ReadActivity.start(getActivity(), book, collected, false);
    }

    /*================================the presenter's answers================================*/

    @Override
    public void showShelf(List<CollBookBean> books) {
        mAdapter.setItems(books);
        // An empty shelf hides the last-read header, so handleLastReadClick cannot run on an empty
        // list.
        mLastRead.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
        if (!books.isEmpty()) {
            // The header cover is the list's first item, the same book handleLastReadClick opens.
            Glide.with(getContext()).load(books.get(0).getCover())
                    .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                    .centerCrop().into(mRecordCover);
        }
        // The items were replaced, so the delete count and select-all label are recomputed.
        updateDeleteText();
    }

    @Override
    public void showSignInAndFreeBook(int signInStatus, BookDetailBean freeBook) {
        // Only status 1 writes the flag; any other status leaves an earlier flag for today in
        // place.
        if (signInStatus == 1) {
            prefs.putInt(today(), 1);
        }
        showSignState();
        limitBook = freeBook.getCollBookBean();
        // Hides a reload button that a failed sync may have shown.
        mReloadBtn.setVisibility(View.GONE);
        mLimitLayout.setVisibility(View.VISIBLE);
        mLimitText.setText("限时免费：" + freeBook.getTitle());
        Glide.with(getContext()).load(freeBook.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(mLimitBookCover);
    }

    @Override
    public void showSignInReward(int rewardStatus, int keepDays, int rewardDays, int rewardCoupon) {
        // A reward always marks today as signed, whatever rewardStatus holds.
        prefs.putInt(today(), 1);
        showSignState();
        new SignInDialog(getActivity(), rewardStatus, keepDays, rewardDays, rewardCoupon).show();
    }

    /**
     * The shelf is synced, so the phone holds the user's server shelf: shown again, with a notice
     * when books were updated.
     */
    @Override
    public void onShelfSynced() {
        mRefreshLayout.setRefreshing(false);
        // Records which user's server shelf the phone now holds; without a stored ID the value is
        // 0.
        prefs.putInt(BookShelfSync.KEY_SHELF_USER, prefs.getInt("ID", 0));
        presenter.loadShelf();
        int updated = 0;
        // Counts the adapter's books with the update flag; for example 2 flagged books show the
        // notice with 2本书有更新, while 0 hides it.
        for (CollBookBean book : mAdapter.getItems()) {
            if (book.getIsUpdate()) {
                updated++;
            }
        }
        noticeLayout.setVisibility(updated > 0 ? View.VISIBLE : View.GONE);
        noticeText.setText(updated + "本书有更新");
    }

    /** The sync failed: the limited-free book gives way to a reload button. */
    @Override
    public void onShelfSyncFailed() {
        mRefreshLayout.setRefreshing(false);
        // After a failed sync the limited-free slot shows the reload button instead.
        mLimitLayout.setVisibility(View.GONE);
        mReloadBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteDone() {
        // Leaving edit mode first clears the check marks, then the shelf is reloaded without the
        // deleted books.
        setEditMode(false);
        presenter.loadShelf();
    }

    @Override
    public void showError() {
        mRefreshLayout.setRefreshing(false);
    }

    /*================================edit mode================================*/

    private void setEditMode(boolean edit) {
        // Check marks are cleared on entry and on exit, so each edit session starts with nothing
        // selected.
        editMode = edit;
        int visibility = edit ? View.VISIBLE : View.GONE;
        mTopMask.setVisibility(visibility);
        delBook.setVisibility(visibility);
        mBottomEditOH.setVisibility(visibility);
        // Pulling is off while editing so a sync cannot replace the items mid-selection.
        mRefreshLayout.setEnabled(!edit);
        for (CollBookBean book : mAdapter.getItems()) {
            book.setIsCheck(false);
        }
        mAdapter.setCheckVisibility(edit ? 1 : 0);
        updateDeleteText();
        // Tells RxBus listeners whether edit mode is now on or off.
        RxBus.getInstance().post(new DelBookBean(edit));
    }

    private List<CollBookBean> checkedBooks() {
        // Builds a new list on each call, in adapter order.
        List<CollBookBean> checked = new ArrayList<>();
        for (CollBookBean book : mAdapter.getItems()) {
            if (book.getIsCheck()) {
                checked.add(book);
            }
        }
        return checked;
    }

    private void updateDeleteText() {
        int count = checkedBooks().size();
        delText.setText(count == 0 ? "删除" : "删除(" + count + ")");
        // count > 0 keeps an empty shelf from reading 取消全选; with 3 of 5 checked the labels are
        // 删除(3) and 全选, with 5 of 5 删除(5) and 取消全选.
        checkAllBtn.setText(count > 0 && count == mAdapter.getDataCount() ? "取消全选" : "全选");
    }

    /*================================listeners================================*/

    static void handleItemClick(BookShelfFragment fragment, View view, int position) {
        CollBookBean book = fragment.mAdapter.getItem(position);
        if (fragment.editMode) {
            book.setIsCheck(!book.getIsCheck());
            // The whole list is redrawn so the toggled check mark shows.
            fragment.mAdapter.notifyDataSetChanged();
            fragment.updateDeleteText();
        } else {
            fragment.openReader(book, true);
        }
    }

    static void handleItemLongClick(BookShelfFragment fragment, View view, int position) {
        if (!fragment.editMode) {
            // Edit mode is entered first so the following tap sees editMode true and checks the
            // pressed book; in the other order the tap would open the reader. A long press during
            // edit mode does nothing.
            fragment.setEditMode(true);
            handleItemClick(fragment, view, position);
        }
    }

    static void handleSelectAllClick(BookShelfFragment fragment, View view) {
        // Fewer than all checked means check all, otherwise uncheck all: 2 of 5 checks all five, 5
        // of 5 unchecks them. On an empty shelf 0 < 0 is false and nothing changes.
        boolean all = fragment.checkedBooks().size() < fragment.mAdapter.getDataCount();
        for (CollBookBean book : fragment.mAdapter.getItems()) {
            book.setIsCheck(all);
        }
        fragment.mAdapter.notifyDataSetChanged();
        fragment.updateDeleteText();
    }

    static void handleDeleteClick(BookShelfFragment fragment, View view) {
        List<String> bookIds = new ArrayList<>();
        for (CollBookBean book : fragment.checkedBooks()) {
            bookIds.add(book.get_id());
        }
        // With nothing selected only a toast shows and the presenter is not called; after a
        // delete, onDeleteDone ends edit mode.
        if (bookIds.isEmpty()) {
            ToastUtils.show("请选择要删除的书籍");
            return;
        }
        fragment.presenter.deleteBooks(bookIds);
    }

    static void handleCancelClick(BookShelfFragment fragment, View view) {
        fragment.setEditMode(false);
    }

    /** Back pressed on the main screen while the shelf is in edit mode. */
    static void handleEditMode(BookShelfFragment fragment, EditModeBean bean) {
        if (fragment.editMode) {
            fragment.setEditMode(false);
        }
    }

    /** The tab switch itself is done by BaseTabActivity. */
    static void handleTaskJump(TaskJumpBean bean) {
    }

    /** Daily sign-in: once a day, logged in (SignInActivity asks a guest to log in). */
    static void handleSignInClick(BookShelfFragment fragment, View view) {
        // The checks run in order: network, then login, then today's flag; only then does the
        // presenter sign in, answering through showSignInReward.
        if (!NetworkUtils.isNetworkAvailable()) {
            new SignInNoNetworkDialog(fragment.getActivity()).show();
        } else if (!fragment.prefs.getBoolean("is_login", false)) {
            SignInActivity.start(fragment.getActivity(), 0);
        } else if (fragment.prefs.getInt(today(), 0) == 1) {
            ToastUtils.show("今日已签到");
        } else {
            fragment.presenter.signIn();
        }
    }

    /** The setting button: import of local books, grid or list, the downloads. */
    static void handleSettingClick(final BookShelfFragment fragment, View view) {
        PopupMenu menu = new PopupMenu(fragment.getContext(), view);
        // Item ids 1 to 3 pick the action; the fourth argument sets the display order.
        menu.getMenu().add(0, 1, 0, "导入本地书籍");
        // The label names the mode a tap switches to, not the current one.
        menu.getMenu().add(0, 2, 1, fragment.listMode ? "封面模式" : "列表模式");
        menu.getMenu().add(0, 3, 2, "下载管理");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    fragment.startActivity(new Intent(fragment.getActivity(), FileSystemActivity.class));
                } else if (item.getItemId() == 3) {
                    DownloadActivity.start(fragment.getActivity());
                } else {
                    // Any id other than 1 or 3, that is id 2, toggles between grid and list.
                    fragment.setShelfMode(!fragment.listMode);
                }
                // Returning true marks the item click as handled.
                return true;
            }
        });
        menu.show();
    }

    static void handleLastReadClick(BookShelfFragment fragment, View view) {
        // The header is only visible when the list has items, so item 0 exists here.
        fragment.openReader(fragment.mAdapter.getItem(0), true);
    }

    static void handleLimitBookClick(BookShelfFragment fragment, View view) {
        if (fragment.limitBook != null) {
            fragment.openReader(fragment.limitBook, false);
        }
    }

    static void handleReloadClick(BookShelfFragment fragment, View view) {
        // The button hides while syncing; onShelfSyncFailed shows it again if the sync fails once
        // more.
        fragment.mReloadBtn.setVisibility(View.GONE);
        fragment.mRefreshLayout.setRefreshing(true);
        fragment.syncShelf();
    }

    static void handleNoticeClick(BookShelfFragment fragment, View view) {
        // The notice stays hidden until a later onShelfSynced finds updated books.
        fragment.noticeLayout.setVisibility(View.GONE);
    }
}
