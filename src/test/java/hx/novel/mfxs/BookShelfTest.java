/*
 * Tests the shelf tab of the main screen under Robolectric against live HTTP services: books added
 * from the detail page, syncing a logged-in shelf with the server, edit-mode deletion, the daily
 * sign-in dialog and web page, and importing TXT files from storage into the reader. Each test
 * starts from AppReset.newProcess. main() waits out the shelf's first sync before any assertion.
 * pull starts a refresh the way a swipe does and waits for it to end. serverShelf reads the
 * server's copy of the shelf, so each local change can be compared with it. Rows come from real
 * layout, so clicks go through the adapter's own listeners.
 */
package hx.novel.mfxs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.book.contract.BookDetailContract;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.presenter.BookDetailPresenter;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.FileSystemActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.activity.SignInActivity;
import hx.novel.mfxs.ui.adapter.BaseRecyclerAdapter;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.dialog.SignInDialog;
import hx.novel.mfxs.ui.dialog.SignInNoNetworkDialog;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.widget.page.BasePageFactory;
import hx.novel.mfxs.widget.page.PageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The shelf tab against the stand-in servers: books from the detail page, the sync of a
 * logged-in shelf, the edit mode, the daily sign-in with its page, and the import of a TXT file.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

    @Before
    public void newProcess() throws Exception {
        // Each test gets fresh singletons and a new database, so the shelf starts empty.
        AppReset.newProcess();
    }

    /** The detail page's "add to shelf", as its button calls it. */
    private void addFromDetail(String bookId, String title) {
        // Builds a detail with only an id, a title and a last chapter, which is what addToShelf
        // needs here. A view from Recorder stands in for the detail screen's callbacks.
        BookDetailBean detail = new BookDetailBean();
        detail.set_id(bookId);
        detail.setTitle(title);
        detail.setLastChapter("第五章");
        BookDetailPresenter presenter = new BookDetailPresenter();
        presenter.attach(new Recorder().view(BookDetailContract.View2.class));
        presenter.addToShelf(detail.getCollBookBean());
    }

    /** The main screen once the shelf's first sync is over. */
    private ActivityController<MainActivity> main() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final SwipeRefreshLayout refresh = main.get().findViewById(R.id.bookstaore_swipe_refresh);
        // The refresh view must exist and have stopped refreshing; until then the first sync is
        // still running.
        Servers.waitFor(() -> refresh != null && !refresh.isRefreshing());
        return main;
    }

    /** The shelf's pull, as SwipeRefreshLayout starts it, until its answer is shown. */
    private static void pull(MainActivity main) throws Exception {
        final SwipeRefreshLayout refresh = main.findViewById(R.id.bookstaore_swipe_refresh);
        // setRefreshing(true) alone does not notify SwipeRefreshLayout's listener, so
        // pullToRefresh is used to start the sync. The wait ends when that work turns refreshing
        // off.
        refresh.setRefreshing(true);
        BookStoreTest.pullToRefresh(refresh);
        Servers.waitFor(() -> !refresh.isRefreshing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(MainActivity main) {
        // The shelf adapter's items are CollBookBean instances; header and footer rows are not
        // among them.
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) ((RecyclerView) main.findViewById(R.id.bookshelf_content)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (Object book : adapter.getItems()) {
            titles.add(((CollBookBean) book).getTitle());
        }
        return titles;
    }

    private static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // A RecyclerView has no row views until it is measured and laid out. Exactly 480 pixels
        // wide and unbounded in height, it lays out every row, so findViewHolderForAdapterPosition
        // finds any position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object root, int id) {
        // Accepts either a Dialog or an Activity as the root. Anything else throws
        // ClassCastException.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String get(String url) throws Exception {
        // Uses the app's own HTTP client and closes the response after reading the body.
        try (Response response = HttpClient.getInstance().get(url).execute()) {
            return response.body().string();
        }
    }

    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void aLoggedInShelfGoesToTheServerAndADeletedBookStaysOffBothShelves() throws Exception {
        Servers.login();
        BookDetailActivity.start(RuntimeEnvironment.getApplication(), "1001");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final TextView title = detail.findViewById(R.id.book_detail_tv_title);
        // The button is tapped only after the title has loaded; before that the page has no book
        // to add.
        Servers.waitFor(() -> "霓虹下的快递员".equals(title.getText().toString()));
        detail.findViewById(R.id.book_detail_add_bookshelf).performClick();
        MainActivity main = main().get();
        assertEquals(asList("霓虹下的快递员"), titles(main));
        pull(main);
        // After a pull the server holds exactly this one book, and the local copy picks up the
        // server's last chapter.
        assertEquals(1, serverShelf().length());
        assertEquals("第五章 钥匙", BookDao.getInstance().getCollBook("1001").getLastChapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bookshelf_limit_free_layout).getVisibility());

        // Deleted on the shelf and pulled at once, it stays off both shelves, pull after pull.
        row(main.findViewById(R.id.bookshelf_content), 0).performLongClick();
        main.findViewById(R.id.bookshelf_del_book).performClick();
        idle();
        // Three pulls in a row must neither bring the book back locally nor re-add it on the
        // server.
        for (int pull = 0; pull < 3; pull++) {
            pull(main);
            assertEquals(asList(), titles(main));
            assertEquals(0, serverShelf().length());
        }
    }

    @Test
    public void aSyncWithoutALimitedFreeBookShowsTheShelfWithoutOne() throws Exception {
        // Empties the limited-free list in the server's shelf reply. The greedy .* spans to the
        // last "]" on that line.
        Servers.reply("bookshelf", plain -> plain.replaceAll("\"limitTimeFreeBookList\": \\[.*\\]", "\"limitTimeFreeBookList\": []"));
        MainActivity main = main().get();
        assertEquals(View.GONE, main.findViewById(R.id.bookshelf_limit_free_layout).getVisibility());
    }

    /** A guest's book kept through the login reaches the server only after the phone took the user's shelf. */
    @Test
    public void aNewPhoneTakesTheServersShelfBeforePostingItsOwn() throws Exception {
        addFromDetail("1001", "霓虹下的快递员");
        Servers.login();
        // The user's other phone left 逆风翻盘 on the server's shelf.
        String json = "{\"userId\":" + AppPreferences.getInstance().getInt("ID", 0) + ",\"bookShelves\":[{\"bookId\":\"1003\"}]}";
        // Plays the user's other phone: it posts a shelf holding only 1003 straight to the sync
        // endpoint. Both the JSON and the Unix-seconds sign are encrypted with AesUtils, as the
        // app does.
        new OkHttpClient().newCall(new Request.Builder().url("http://backend.example/novel/syncbookshelves").post(new FormBody.Builder()
                .add("json", AesUtils.encrypt(json)).add("sign", AesUtils.encrypt("" + System.currentTimeMillis() / 1000)).build())
                .build()).execute().close();
        MainActivity main = main().get();
        // The first sync takes the server's book and keeps the guest's book, but posts nothing
        // yet, so the server still has one. Only the pull sends both.
        assertTrue(titles(main).containsAll(asList("霓虹下的快递员", "逆风翻盘")));
        assertEquals(1, serverShelf().length());
        pull(main);
        assertEquals(2, titles(main).size());
        assertEquals(2, serverShelf().length());
    }

    private static JSONArray serverShelf() throws Exception {
        // The user id and the current Unix time in seconds are encrypted into the query. The reply
        // body is decrypted before parsing.
        String shelf = AesUtils.decrypt(get(ApiUrls.syncShelfUrl(AesUtils.encrypt("" + AppPreferences.getInstance().getInt("ID", 0)),
                AesUtils.encrypt("" + System.currentTimeMillis() / 1000), "2")));
        return new JSONObject(shelf).getJSONArray("bookShelves");
    }

    @Test
    public void editModeDeletesTheCheckedBooksAndKeepsTheRest() throws Exception {
        for (String id : new String[]{"1001", "1002", "1003", "1004"}) {
            addFromDetail(id, "书" + id);
        }
        BookRecordBean record = new BookRecordBean();
        record.setBookId("1001");
        // The record stores chapter 4, which is shown as 5 (stored value plus one).
        record.setChapter(4);
        BookDao.getInstance().saveBookRecord(record);
        MainActivity main = main().get();
        List<String> before = titles(main);
        View list = main.findViewById(R.id.bookshelf_content);
        View tabs = main.findViewById(R.id.main_tab);
        // a cover bound anew to a book not read yet shows chapter 1, not the last book's place
        RecyclerView.Adapter<RecyclerView.ViewHolder> covers = ((RecyclerView) list).getAdapter();
        // One holder is bound to two books in turn. Rebinding to 1002, which has no record, must
        // reset the label to chapter 1 rather than keep 1001's 5.
        RecyclerView.ViewHolder cover = covers.createViewHolder((RecyclerView) list, covers.getItemViewType(0));
        covers.bindViewHolder(cover, before.indexOf("书1001"));
        assertEquals("阅读至第5章", ((TextView) cover.itemView.findViewById(R.id.bookshelf_sec_title)).getText().toString());
        covers.bindViewHolder(cover, before.indexOf("书1002"));
        assertEquals("阅读至第1章", ((TextView) cover.itemView.findViewById(R.id.bookshelf_sec_title)).getText().toString());

        // The long press enters edit mode and checks row 0, and the tap checks row 2. The tabs
        // hide and the delete label counts 2.
        row(list, 0).performLongClick();
        row(list, 2).performClick();
        idle();
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals("删除(2)", text(main, R.id.bookshelf_del_text));
        // Check-all checks all four books; a second tap clears every check, and the label loses
        // its count.
        main.findViewById(R.id.bookshelf_check_all).performClick();
        assertEquals("删除(4)", text(main, R.id.bookshelf_del_text));
        main.findViewById(R.id.bookshelf_check_all).performClick();
        assertEquals("删除", text(main, R.id.bookshelf_del_text));

        // Back leaves the edit mode, not the app.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertFalse(main.isFinishing());
        // Leaving edit mode deletes nothing, so all four books remain stored.
        assertEquals(4, BookDao.getInstance().getAllCollBooks().size());

        row(list, 0).performLongClick();
        row(list, 2).performClick();
        main.findViewById(R.id.bookshelf_del_book).performClick();
        idle();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bookshelf_del_book).getVisibility());
        // Rows 0 and 2 are gone, leaving the original second and fourth books in order, and edit
        // mode has ended.
        assertEquals(asList(before.get(1), before.get(3)), titles(main));
        assertEquals(2, BookDao.getInstance().getAllCollBooks().size());
    }

    @Test
    public void signInGivesTheServersRewardOnceADay() throws Exception {
        Servers.login();
        MainActivity main = main().get();
        assertEquals("签到", text(main, R.id.sign_in_btn_text));
        main.findViewById(R.id.bookshelf_sign_btn).performClick();
        // The dialog appears only after the sign-in request answers.
        Servers.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reward and day counts shown come from the server's reply.
        assertEquals("10", text(dialog, R.id.signin_reward_bookcoin));
        assertEquals("1", text(dialog, R.id.signin_has_day));
        assertEquals("6", text(dialog, R.id.signin_short_day));
        assertEquals("关闭窗口", text(dialog, R.id.sign_in_btn_text));
        assertEquals("已签到", text(main, R.id.sign_in_btn_text));
        dialog.findViewById(R.id.sign_in_check_btn).performClick();
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.bookshelf_sign_btn).performClick();
        // Gives the repeated request time to answer before the main looper is drained.
        Thread.sleep(300);
        idle();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // A second sign-in the same day shows the already-signed toast and opens no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSignButtonWithoutNetworkOrLoginAndTheBigRewardButton() throws Exception {
        MainActivity main = main().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network the button shows the no-network dialog, which closes itself
        // within two seconds of looper time.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.bookshelf_sign_btn).performClick();
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork instanceof SignInNoNetworkDialog && noNetwork.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(noNetwork.isShowing());

        // A guest goes to the sign-in page, which asks for the login.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, a guest is sent to the sign-in page, which starts the login
        // screen and finishes itself.
        main.findViewById(R.id.bookshelf_sign_btn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), page.getComponent().getClassName());
        SignInActivity guest = Robolectric.buildActivity(SignInActivity.class, page).setup().get();
        assertEquals("hx.novel.mfxs.ui.activity.LoginActivity", shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        // A dialog built with these arguments shows the big-reward label and hides the short-day
        // area. Its button opens the sign-in page instead of closing.
        SignInDialog big = new SignInDialog(main, 1, 7, 0, 30);
        big.show();
        assertEquals("领取大奖", text(big, R.id.sign_in_btn_text));
        assertEquals(View.GONE, big.findViewById(R.id.signin_short_day_area).getVisibility());
        big.findViewById(R.id.sign_in_check_btn).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSignInPageSignsTodayAndItsLinksDriveTheMask() throws Exception {
        Servers.login();
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.signin_web_view);
        // Fetches the HTML the WebView was pointed at; it must show zero consecutive days before
        // signing.
        String page = get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("已连续签到 <b id=\"keep\">0</b>"));
        Matcher link = Pattern.compile("href=\"(/signin/sign\\?[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        Matcher next = Pattern.compile("location.href=\"([^\"]+)\"").matcher(get("http://sign.novel.example" + link.group(1)));
        assertTrue(next.find());
        assertEquals("signin://success?keepDays=1&reward=10", next.group(1));

        View mask = activity.findViewById(R.id.signin_mask);
        assertEquals(View.GONE, mask.getVisibility());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1)));
        assertEquals(View.VISIBLE, mask.getVisibility());
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(1, AppPreferences.getInstance().getInt(today, 0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "modelclose://success");
        assertEquals(View.GONE, mask.getVisibility());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "signInReward://success");
        assertEquals(View.VISIBLE, mask.getVisibility());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sign.novel.example/signin/index?userid=1");
        assertEquals("http://sign.novel.example/signin/index?userid=1", shadowOf(web).getLastLoadedUrl());
        // back from the home screen the page is still there
        controller.pause().stop().restart().start().resume();
        assertFalse(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void aTxtFileIsFoundAddedShownAndOpensInTheReader() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "小说");
        // mkdirs returns true only if the folder did not exist yet.
        assertTrue(dir.mkdirs());
        File book = write(dir, "试读.txt", "第一章 开始\n正文。");
        File other = write(dir, "另一本.txt", "正文。");
        // The empty TXT file and the .doc file are not listed, as the later list check shows.
        write(dir, "空.txt", "");
        write(dir, "说明.doc", "不是小说");
        ActivityController<MainActivity> mainController = main();
        MainActivity main = mainController.get();
        main.findViewById(R.id.ll_bookshelf_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 opens the file browser.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        FileSystemActivity files = Robolectric.buildActivity(FileSystemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        View list = files.findViewById(R.id.file_system_rv_content);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) ((RecyclerView) list).getAdapter();
        // Opening the folder lists only the two non-empty TXT files, with the other book before
        // the first one.
        row(list, adapter.getItems().indexOf(dir)).performClick();
        assertEquals(asList(other, book), adapter.getItems());
        row(list, 1).performClick();
        // Checking one file updates the add button's count to 1.
        assertEquals("加入书架(1)", text(files, R.id.file_system_btn_add_book));
        files.findViewById(R.id.file_system_btn_add_book).performClick();
        assertEquals("1本书已加入书架", ShadowToast.getTextOfLatestToast());
        CollBookBean added = BookDao.getInstance().findByPath(book.getAbsolutePath());
        // The imported book is stored as local, found by its absolute path and titled after the
        // file name without ".txt".
        assertTrue(added.getIsLocal());
        assertEquals("试读", added.getTitle());
        // Once on the shelf, the file's row shows the icon instead of a checkbox.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.file_iv_icon).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.file_cb_select).getVisibility());

        row(list, 0).performClick();
        files.findViewById(R.id.file_system_btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(other.exists());
        assertEquals(asList(book), adapter.getItems());
        // Going back to the parent lists the folder again.
        files.findViewById(R.id.file_system_tv_back_last).performClick();
        assertTrue(adapter.getItems().contains(dir));

        // Resuming the main screen reloads the shelf, so the imported book appears without a pull.
        mainController.pause().resume();
        assertEquals(asList("试读"), titles(main));
        row(main.findViewById(R.id.bookshelf_content), 0).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals("hx.novel.mfxs.ui.activity.ReadActivity", reader.getComponent().getClassName());
        CollBookBean opened = reader.getParcelableExtra("extra_coll_book");
        // A local book's id is its absolute file path, and the reader receives it as local.
        assertEquals(book.getAbsolutePath(), opened.get_id());
        assertTrue(opened.getIsLocal());

        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, reader).setup().visible().get();
        idle();
        BasePageFactory pages = ((PageView) read.findViewById(R.id.read_pv_page)).getPageFactory();
        // The reader takes the first line as the chapter title. The first page holds the body once
        // U+3000 ideographic spaces are removed.
        assertEquals("第一章 开始", pages.getChapters().get(0).getTitle());
        assertEquals("正文。", pages.getPageStart().replace("\u3000", ""));
    }
}
