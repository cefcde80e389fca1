/*
 * Drives the reader screen end to end under Robolectric, opening books the way a user does: from
 * the detail screen, or from the catalogue. Helpers rebuild each activity from the intent the
 * previous screen recorded. They then wait on the page factory's status before a test touches the
 * pages. Touches are built as down, optional move and up events on the page view. Every click or
 * touch idles the main looper, so posted work runs before the next assertion. Server request
 * totals are compared with a count taken before the action, never with a fixed number.
 */
package hx.novel.mfxs;

import static hx.novel.mfxs.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import hx.novel.mfxs.book.contract.ReaderContract;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.presenter.ReadPresenter;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.ChapterActivity;
import hx.novel.mfxs.ui.activity.MoreSettingActivity;
import hx.novel.mfxs.ui.activity.ReachergeActivity;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.ui.dialog.ReadDownloadDialog;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.widget.page.BasePageFactory;
import hx.novel.mfxs.widget.page.PageView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader against the stand-in server (stubs/server/start.sh must have started it), opened from
 * the book detail and the catalogue as the app opens it: paging, settings, the position, bookmarks,
 * and buying VIP chapters with and without coins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * Each test expects the state AppReset.newProcess leaves, for example the first-use guide
     * still showing in the first test.
     */
    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click, touch or load is
        // done before the next assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick only runs the listener; idling afterwards lets whatever the listener posted
        // run too.
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with this id is a TextView; any other view type makes the cast throw
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BookDetailActivity openDetail(String bookId) throws Exception {
        // BookDetailActivity.start is given the application, so the started intent is recorded on
        // the application's shadow and is read back from there.
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity.start(app, bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView recommended = detail.findViewById(R.id.recommend_content);
        // Rows in the recommended list show the detail's server data has arrived, so later taps
        // act on a filled screen.
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** The reader the screen started, built from its intent, once its chapter is open. */
    private static ActivityController<ReadActivity> reader(Activity from, int status) throws Exception {
        // Takes the next intent recorded on that screen's shadow; if the screen started nothing,
        // this is null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, but the chapter may still be
        // loading, hence the wait on the factory below.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        BasePageFactory factory = factory(controller.get());
        // The awaited status is a parameter so a caller can wait for a locked VIP chapter
        // (STATUS_LOCKED) as well as an opened one (STATUS_FINISH).
        waitFor(() -> factory.getStatus() == status);
        return controller;
    }

    /** Opens the catalogue of the book from its detail and taps the chapter. */
    private static ActivityController<ReadActivity> readChapter(String bookId, int chapter, int status) throws Exception {
        BookDetailActivity detail = openDetail(bookId);
        click(detail.findViewById(R.id.book_detial_chapters));
        ChapterActivity catalogue = Robolectric.buildActivity(ChapterActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = catalogue.findViewById(R.id.book_chapters_list);
        // All five chapters must be listed before the tap, because the position passed is a
        // zero-based index into them; for example chapter 3 opens the fourth.
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The list itself is passed as the clicked view, and the position doubles as the row id.
        list.performItemClick(list, chapter, chapter);
        return reader(catalogue, status);
    }

    private static BasePageFactory factory(ReadActivity reader) {
        // The page factory holds the chapter index, page index, page count and load status that
        // every test asserts on.
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageFactory();
    }

    /** A tap at the fraction of the page's width, or a swipe from there by dx. */
    private static void touch(ReadActivity reader, float at, float dx) {
        View page = reader.findViewById(R.id.read_pv_page);
        // at is a fraction of the page's width: 0.9 hits the right side, 0.5 the middle, 0.3 the
        // left; on a 480 px wide page, 0.9 gives x = 432.
        float x = page.getWidth() * at;
        float y = page.getHeight() / 2f;
        // All events share one down time, with event times 0, 50 and 100 ms after it, so the view
        // reads them as a single gesture.
        long time = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A zero dx sends no move, giving a tap at one point; a dx of 200 ends the gesture 200 px
        // to the right, which the page reads as a swipe back.
        if (dx != 0) {
            page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** The new-user reward's coins, as the task center asks for them. */
    private static void newUserReward() throws Exception {
        Map<String, String> map = new HashMap<>();
        // Both the user id and the sign are sent encrypted with AesUtils; the sign is the current
        // time in whole seconds, e.g. 5000 ms gives "5".
        map.put("userid", AesUtils.encrypt("" + AppPreferences.getInstance().getInt("ID", 0)));
        map.put("sign", AesUtils.encrypt(System.currentTimeMillis() / 1000 + ""));
        // Either callback counts the latch down, so the method returns after a failure as well;
        // the test using it checks the coins through the buy button's text instead.
        CountDownLatch done = new CountDownLatch(1);
        HttpClient.getInstance().post("http://core.backend.example/novel/newuserreward", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                done.countDown();
            }
        });
        // Blocks with no timeout until one of the callbacks has run.
        done.await();
    }

    @Test
    public void freeBookPagesAcrossChaptersKeepsItsPlaceAndItsBookmarks() throws Exception {
        BookDetailActivity detail = openDetail("1002");
        // Set before the reader opens, so the first chapter splits into several pages; stored
        // sizes are twice the figure the settings dialog shows (34 shown, 68 stored).
        ReadSettings.getInstance().setTextSize(80);
        click(detail.findViewById(R.id.book_detail_start_read));
        ActivityController<ReadActivity> controller = reader(detail, BasePageFactory.STATUS_FINISH);
        ReadActivity reader = controller.get();
        BasePageFactory factory = factory(reader);
        assertEquals(0, factory.getChapterPos());
        assertEquals(0, factory.getPagePos());
        assertTrue(factory.getPageCount() > 1);
        assertEquals("共5章", text(reader, R.id.read_chapter_count));
        // first use: the guide, gone for good once tapped
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_guide_bg).getVisibility());
        click(reader.findViewById(R.id.read_guide_bg));
        // The getter's default is true, so false can only come from a stored value, which the
        // guide tap wrote.
        assertFalse(AppPreferences.getInstance().getBoolean(AppPreferences.KEY_FIRST_ENTER_READ, true));

        // taps on the right turn to the chapter's end and on into the next chapter, fetched then
        int pages = factory.getPageCount();
        for (int i = 1; i < pages; i++) {
            touch(reader, 0.9f, 0);
        }
        assertEquals(pages - 1, factory.getPagePos());
        // One tap past the last page opens chapter index 1, which is fetched then, so both its
        // index and its load status are awaited.
        touch(reader, 0.9f, 0);
        waitFor(() -> factory.getChapterPos() == 1 && factory.getStatus() == BasePageFactory.STATUS_FINISH);
        assertEquals(0, factory.getPagePos());
        // a swipe to the right goes back to the last page of the chapter before
        touch(reader, 0.3f, 200);
        assertEquals(0, factory.getChapterPos());
        assertEquals(pages - 1, factory.getPagePos());
        // a tap in the middle opens the menus, the next tap closes them without turning
        touch(reader, 0.5f, 0);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_ll_bottom_menu).getVisibility());
        // While the menus are open, a right-side tap only hides them; the page index stays at
        // pages - 1.
        touch(reader, 0.9f, 0);
        assertEquals(View.GONE, reader.findViewById(R.id.read_ll_bottom_menu).getVisibility());
        assertEquals(pages - 1, factory.getPagePos());

        // The bookmark saves chapter 0 at its last page; jumping to chapter 2 and back through the
        // bookmark checks that both indexes are restored.
        click(reader.findViewById(R.id.read_bookmark_iv));
        assertEquals("书签添加成功", ShadowToast.getTextOfLatestToast());
        click(reader.findViewById(R.id.read_tv_category));
        click(reader.findViewById(R.id.read_bookmark));
        ListView bookmarks = reader.findViewById(R.id.read_iv_bookmark);
        waitFor(() -> bookmarks.getAdapter().getCount() == 1);
        View row = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("第一章 停在三点的表", ((TextView) row.findViewById(R.id.bookmark_tv_title)).getText().toString());
        // the chapter list jumps to a chapter
        click(reader.findViewById(R.id.read_chapter));
        ListView chapters = reader.findViewById(R.id.read_iv_category);
        chapters.performItemClick(chapters, 2, 2);
        waitFor(() -> factory.getChapterPos() == 2 && factory.getStatus() == BasePageFactory.STATUS_FINISH);
        // back to the bookmark
        bookmarks.performItemClick(bookmarks, 0, 0);
        assertEquals(0, factory.getChapterPos());
        assertEquals(pages - 1, factory.getPagePos());

        // reading time goes to the task center's prefs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // leaving asks to add the book to the shelf; yes adds it and says so to the detail
        reader.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(reader.isFinishing());
        assertTrue(shadowOf(reader).getResultIntent().getBooleanExtra("result_is_collected", false));
        // The stored time, shelf entry and record are checked only after pause, stop and destroy
        // have run on the reader.
        controller.pause().stop().destroy();
        assertTrue(AppPreferences.getInstance().getLong("0end_read_time", 0L) >= 120);
        assertNotNull(BookDao.getInstance().getCollBook("1002"));
        BookRecordBean record = BookDao.getInstance().getBookRecord("1002");
        // The saved record is the bookmarked spot: chapter 0, last page.
        assertEquals(0, record.getChapter());
        assertEquals(pages - 1, record.getPagePos());

        // reopened, the book is where it was left
        click(detail.findViewById(R.id.book_detail_start_read));
        ReadActivity again = reader(detail, BasePageFactory.STATUS_FINISH).get();
        assertEquals(0, factory(again).getChapterPos());
        assertEquals(pages - 1, factory(again).getPagePos());
    }

    @Test
    public void aChapterShorterThanItsPreviewOpens() throws Exception {
        // Rewrites the chapter-content reply so its Details string, escaped quotes included,
        // becomes a few words; the test passes once that chapter reaches STATUS_FINISH.
        Servers.reply("chaptercontent", plain -> plain.replaceFirst("\"Details\": \"(\\\\.|[^\"\\\\])*\"", "\"Details\": \"The end.\""));
        readChapter("1002", 1, BasePageFactory.STATUS_FINISH);
    }

    @Test
    public void settingsChangeTheLayoutAndTheWayPagesTurn() throws Exception {
        ActivityController<ReadActivity> controller = readChapter("1002", 1, BasePageFactory.STATUS_FINISH);
        ReadActivity reader = controller.get();
        BasePageFactory factory = factory(reader);
        // Page count at the default text size; each layout change below must raise it.
        int pages = factory.getPageCount();
        click(reader.findViewById(R.id.read_tv_setting));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("26", ((TextView) dialog.findViewById(R.id.read_setting_tv_font)).getText().toString());
        // Eight taps take the shown size from 26 to 34, and the ninth leaves it at 34, so 34 is
        // the upper bound.
        for (int i = 26; i < 34; i++) {
            click(dialog.findViewById(R.id.read_setting_tv_font_plus));
        }
        click(dialog.findViewById(R.id.read_setting_tv_font_plus));
        assertEquals("34", ((TextView) dialog.findViewById(R.id.read_setting_tv_font)).getText().toString());
        assertEquals(68, ReadSettings.getInstance().getTextSize());
        int bigger = factory.getPageCount();
        assertTrue(bigger > pages);
        // Not followed by an idle: the spacing mode and the larger page count are asserted at
        // once, so this change applies within the click.
        dialog.findViewById(R.id.read_setting_rb_l_spacing).performClick();
        assertEquals(2, ReadSettings.getInstance().getTextSpacingMode());
        assertTrue(factory.getPageCount() > bigger);
        RecyclerView backgrounds = dialog.findViewById(R.id.read_setting_rv_bg);
        assertEquals(6, backgrounds.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the fourth
        // background must be laid out in the dialog.
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, ReadSettings.getInstance().getReadBgTheme());

        // more settings: page mode, this book's auto-buy, volume-key paging
        click(dialog.findViewById(R.id.read_setting_tv_more));
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // The book id travels to the more-settings screen, which stores this book's auto-buy under
        // the id itself as the preference key.
        assertEquals("1002", intent.getStringExtra("extra_book_id"));
        // The reader is paused while the settings screen runs and resumed afterwards; on resume it
        // shows the changes, e.g. its auto-buy box becomes checked.
        controller.pause();
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class, intent).setup().get();
        assertEquals("仿真", text(more, R.id.more_setting_tv_page_mode));
        click(more.findViewById(R.id.more_setting_rl_page_model));
        ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_rb_none).performClick();
        assertEquals(3, ReadSettings.getInstance().getPageMode());
        assertEquals("无", text(more, R.id.more_setting_tv_page_mode));
        click(more.findViewById(R.id.more_setting_rl_auto_buy));
        assertTrue(AppPreferences.getInstance().getBoolean("1002", false));
        click(more.findViewById(R.id.more_setting_rl_volume));
        assertTrue(ReadSettings.getInstance().isVolumeKeyPaging());
        controller.resume();
        idle();
        assertTrue(((CheckBox) reader.findViewById(R.id.read_chapter_autobuy)).isChecked());

        int page = factory.getPagePos();
        // With volume-key paging on, the key is reported as handled and moves exactly one page
        // forward.
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(page + 1, factory.getPagePos());
        click(reader.findViewById(R.id.read_tv_download));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadDownloadDialog);
        // the night mode is kept for the whole app
        click(reader.findViewById(R.id.read_tv_night_mode));
        assertTrue(AppPreferences.getInstance().getBoolean("shared_night_mode", false));
        assertEquals("日间", text(reader, R.id.read_tv_night_mode));
    }

    @Test
    public void limitedFreeBookReadsItsVipChaptersWithoutBuying() throws Exception {
        // Unlike book 1001 below, this book's chapter index 4 opens to STATUS_FINISH with no
        // purchase panel.
        ReadActivity reader = readChapter("1003", 4, BasePageFactory.STATUS_FINISH).get();
        assertEquals(4, factory(reader).getChapterPos());
        assertEquals(View.GONE, reader.findViewById(R.id.chapter_purchase_layout).getVisibility());
    }

    @Test
    public void vipChapterStaysLockedForAUserWithoutCoinsWhoIsSentToRecharge() throws Exception {
        // Chapter index 3 of book 1001 loads as STATUS_LOCKED for a user who is not logged in.
        ReadActivity guest = readChapter("1001", 3, BasePageFactory.STATUS_LOCKED).get();
        // not logged in: the buy panel sends to the login
        assertEquals(View.VISIBLE, guest.findViewById(R.id.chapter_purchase_layout).getVisibility());
        // The button's text is filled in after the chapter loads, so it is polled instead of
        // asserted at once.
        waitFor(() -> text(guest, R.id.buy_chapter_btn_text).equals("登录后购买"));
        click(guest.findViewById(R.id.buy_current_chapter));
        assertEquals("hx.novel.mfxs.ui.activity.LoginActivity",
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Servers.login();
        // Pay requests on both endpoints are counted before the attempts, so the later check shows
        // that neither endpoint was called while the balance was short.
        int paid = Servers.requests("/novel/paychapter") + Servers.requests("/novel/PayMultiChapters");
        ReadActivity reader = readChapter("1001", 3, BasePageFactory.STATUS_LOCKED).get();
        BasePageFactory factory = factory(reader);
        assertEquals("第四章 顶层的人", text(reader, R.id.purchase_chapter_title));
        waitFor(() -> text(reader, R.id.purchase_chapter_price).equals("价格：10书币"));
        // With a price of 10 and a balance of 0, the buy button starts the recharge screen instead
        // of paying.
        assertEquals("余额：0书币 + 0书券", text(reader, R.id.purchase_user_coin));
        click(reader.findViewById(R.id.buy_current_chapter));
        Intent recharge = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReachergeActivity.class.getName(), recharge.getComponent().getClassName());
        // the purchase dialog with the server's offers checks the balance as well
        click(reader.findViewById(R.id.buy_chapter_more));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buychapter_allchapter_rb).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.buychapter_fifty_rb).getVisibility());
        assertEquals("余额不足请充值", ((TextView) dialog.findViewById(R.id.buychapter_confirm_text)).getText().toString());
        click(dialog.findViewById(R.id.buychapter_allchapter_rb));
        // Buying all remaining chapters costs 20, which matches two chapters at the 10-coin price
        // shown.
        assertEquals("支付:20书币", ((TextView) dialog.findViewById(R.id.buychapter_cost)).getText().toString());
        click(dialog.findViewById(R.id.buychapter_confirm));
        assertEquals(ReachergeActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertEquals(paid, Servers.requests("/novel/paychapter") + Servers.requests("/novel/PayMultiChapters"));

        // the recharge page for this user, which credits nothing
        ActivityController<ReachergeActivity> page = Robolectric.buildActivity(ReachergeActivity.class, recharge).setup();
        WebView web = page.get().findViewById(R.id.reacherge_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is compared, because the sign after it depends on the current time.
        assertTrue(url.startsWith("https://pay.example/cash/palmNovelPay.html?userid="
                + AesUtils.encrypt("" + AppPreferences.getInstance().getInt("ID", 0)) + "&sign="));
        // a failed image leaves the loaded page shown, and the page lives on after a trip to the payment app
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The request proxy answers false to every method, so the error is not for the main frame;
        // the loaded page must stay shown, with the layout's last child gone.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false), null);
        ViewGroup layout = page.get().findViewById(R.id.refresh_layout);
        assertEquals(View.GONE, layout.getChildAt(layout.getChildCount() - 1).getVisibility());
        // Going through pause, stop, restart, start and resume is the path of a trip to another
        // app and back; the web view must survive it.
        page.pause().stop().restart().start().resume();
        assertFalse(shadowOf(web).wasDestroyCalled());
        // the chapter stays locked, even with its text in the cache
        ReadPresenter presenter = new ReadPresenter();
        Recorder screen = new Recorder();
        presenter.attach(screen.view(ReaderContract.View.class));
        // A separate presenter with a Recorder view preloads chapter index 3 alone (subList(3, 4)
        // holds one chapter), and waiting for showChapterInfo ensures the preload ran.
        presenter.preloadChapter("1001", factory.getChapters().subList(3, 4));
        screen.await("showChapterInfo");
        // Reopening the chapter with its text now cached must still end in STATUS_LOCKED.
        factory.openChapter(3, 0);
        idle();
        assertEquals(BasePageFactory.STATUS_LOCKED, factory.getStatus());
    }

    @Test
    public void userWithCoinsBuysTheChapterAndAutoBuysTheNext() throws Exception {
        Servers.login();
        newUserReward();
        int paid = Servers.requests("/novel/paychapter");
        ReadActivity reader = readChapter("1001", 3, BasePageFactory.STATUS_LOCKED).get();
        BasePageFactory factory = factory(reader);
        // The button offers to buy the chapter only once the reward's coins make the balance
        // enough.
        waitFor(() -> text(reader, R.id.buy_chapter_btn_text).equals("购买本章"));
        // bought in the purchase dialog, auto-buy on
        click(reader.findViewById(R.id.buy_chapter_more));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("立即购买", ((TextView) dialog.findViewById(R.id.buychapter_confirm_text)).getText().toString());
        // Ticking auto-buy in the dialog also checks the reader's own box, so the two share one
        // setting.
        click(dialog.findViewById(R.id.read_chapter_autobuy));
        assertTrue(((CheckBox) reader.findViewById(R.id.read_chapter_autobuy)).isChecked());
        click(dialog.findViewById(R.id.buychapter_confirm));
        waitFor(() -> factory.getStatus() == BasePageFactory.STATUS_FINISH);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, factory.getChapterPos());
        assertEquals(View.GONE, reader.findViewById(R.id.chapter_purchase_layout).getVisibility());
        assertTrue(AppPreferences.getInstance().getBoolean("1001", false));
        // the next VIP chapter is bought on the way, as auto-buy is on
        for (int i = factory.getPagePos(); i < factory.getPageCount(); i++) {
            touch(reader, 0.9f, 0);
        }
        waitFor(() -> factory.getChapterPos() == 4 && factory.getStatus() == BasePageFactory.STATUS_FINISH);
        // Two pay requests: the dialog's purchase of chapter 3 and the automatic purchase of
        // chapter 4.
        assertEquals(paid + 2, Servers.requests("/novel/paychapter"));
    }
}
