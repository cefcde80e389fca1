/*
 * Drives offline downloading end to end under Robolectric. Each test starts from a reset process
 * with the download service built and bound. It queues a task from the reader's download dialog,
 * watches the service's reports and the download screen's rows, then checks chapter files,
 * per-book request counts and the database. The setup registers the service's binder for any bind
 * to DownloadService, so the download screens and the test share one service whose listener writes
 * every report into reports. waitFor polls conditions because the service runs downloads on its
 * executor, not on the test's thread.
 */
package hx.novel.mfxs;

import static hx.novel.mfxs.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import hx.novel.mfxs.book.contract.ReaderContract;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.presenter.ReadPresenter;
import hx.novel.mfxs.service.DownloadService;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.DownloadActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.dialog.ReadDownloadDialog;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppConfig;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.widget.page.PageChapter;
import hx.novel.mfxs.ui.activity.ReadActivity;
import hx.novel.mfxs.widget.page.BasePageFactory;
import hx.novel.mfxs.widget.page.PageView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;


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
 * Offline downloads (J19) against the stand-in server: tasks from the reader's download dialog,
 * the download service, the download screens, and the reader's chapter cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The service built in setup; one test reaches its private executor by reflection.
     */
    private DownloadService service;
    /**
     * Every listener report in arrival order: "position:status:msg" from onTaskStatus or
     * "position:status" from onTaskProgress. It is synchronized because the service may add to it
     * from its executor thread while waitFor reads it. Tests compare it with exact lists, so clear
     * it before a step whose reports are checked on their own.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    /** The system's part: MainActivity has started the service, the download screens bind to it. */
    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Created but not started; onBind is called directly to get the binder the screens will
        // receive.
        service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadService.DownloadBinder binder =
                (DownloadService.DownloadBinder) service.onBind(new Intent(app, DownloadService.class));
        // From here any bindService for DownloadService in this application gets this binder, so
        // DownloadActivity binds to the same service the listener watches.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        binder.setOnDownloadListener(new DownloadService.OnDownloadListener() {
            @Override
            public void onTaskStatus(int position, int status, String msg) {
                // A three-part entry such as "0:1:45": position 0, status 1, message "45".
                reports.add(position + ":" + status + ":" + msg);
            }

            @Override
            public void onTaskProgress(int position, int status) {
                // A two-part entry such as "0:2", so a check can tell progress reports from status
                // reports.
                reports.add(position + ":" + status);
            }
        });
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so its effects are visible when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at a fixed 480 by 800 before each lookup, because
     * findViewByPosition only finds children the layout manager has laid out; for other positions
     * it returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int requests(String bookId) throws Exception {
        // Counts server requests for this book's chapter content by matching the query built from
        // the AesUtils-encrypted id with each '.' replaced by '='. Tests read it before and after
        // a step to tell network reads from cache reads.
        return Servers.requests("chaptercontent?bookid=" + AesUtils.encrypt(bookId).replaceAll("\\.", "="));
    }

    /** The reader's download dialog, as the reader opens it on the book at the chapter. */
    private static void download(Activity reader, CollBookBean book, int option) {
        // Opens the dialog at chapter index 0; the chosen option's click must also dismiss it,
        // which the last assertion checks.
        ReadDownloadDialog dialog = new ReadDownloadDialog(reader);
        dialog.setBookAndChapter(book, 0);
        dialog.show();
        click(dialog.findViewById(option));
        assertFalse(dialog.isShowing());
    }

    /** The downloads, opened from the shelf's setting menu when main is given. */
    private static ActivityController<DownloadActivity> openDownloads(MainActivity main) throws Exception {
        // With no main screen the intent stays null, and the download screen is built from
        // Robolectric's default intent.
        Intent intent = null;
        if (main != null) {
            click(main.findViewById(R.id.ll_bookshelf_setting));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Calls the popup's listener directly with the item whose id is 3, and takes the
            // activity that click starts as the intent.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
            intent = shadowOf(main).getNextStartedActivity();
        }
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        final DownloadActivity downloads = controller.get();
        // Returns only once download_bg and downloading_pause_layout differ in visibility; callers
        // check rows after that point.
        waitFor(() -> downloads.findViewById(R.id.download_bg).getVisibility()
                != downloads.findViewById(R.id.downloading_pause_layout).getVisibility());
        return controller;
    }

    /**
     * Takes a book from its detail page onto the shelf and downloads it while the executor is held
     * busy. Checks the waiting row, the exact report sequence and the files, then reads the book
     * offline from the cache and deletes its download.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void fiftyChaptersDownloadWithProgressOpenOfflineAndLeaveWithTheirFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting MainActivity must start DownloadService, which setup has already built and
        // bound.
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        BookDetailActivity.start(app, "1012");
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for recommendations ensures the detail page has loaded before the add-to-shelf
        // click.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recommend_content)).getAdapter().getItemCount() > 0);
        click(detail.findViewById(R.id.book_detail_add_bookshelf));
        // the reader opens the shelf's book and loads its chapters
        CollBookBean book = BookDao.getInstance().getCollBook("1012");
        ReadPresenter reader = new ReadPresenter();
        Recorder screen = new Recorder();
        reader.attach(screen.view(ReaderContract.View.class));
        // The chapter list the presenter loads here reaches the screen as the first argument of
        // showChapters, which the book is given next.
        reader.onLoadFailed(false, "1012");
        book.setBookChapters(new ArrayList<>((List<BookChapterBean>) screen.await("showChapters")[0]));

        // the download thread is busy with another task for a while
        Field field = DownloadService.class.getDeclaredField("executor");
        field.setAccessible(true);
        final CountDownLatch busy = new CountDownLatch(1);
        ((ExecutorService) field.get(service)).execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        download(detail, book, R.id.download_50_chapter);
        assertEquals("《晚风与你》已加入下载队列", ShadowToast.getTextOfLatestToast());
        ActivityController<DownloadActivity> first = openDownloads(main);
        RecyclerView downloading = first.get().findViewById(R.id.downloading_list);
        assertEquals(1, downloading.getAdapter().getItemCount());
        assertEquals("晚风与你", text(row(downloading, 0), R.id.download_title));
        assertEquals("等待下载  45/50", text(row(downloading, 0), R.id.download_status));

        // Releasing the latch lets the download run; waitFor then waits for the final report
        // "0:5:50".
        busy.countDown();
        waitFor(() -> reports.contains("0:5:50"));
        // Expects six status-1 reports counting 45 to 50, then status 5 with 50, with nothing else
        // in between.
        assertEquals(Arrays.asList("0:1:45", "0:1:46", "0:1:47", "0:1:48", "0:1:49", "0:1:50", "0:5:50"), reports);
        assertEquals("已完成  50/50", text(row(downloading, 0), R.id.download_status));
        assertEquals("《晚风与你》下载完成", ShadowToast.getTextOfLatestToast());

        // Each loaded chapter must now have cached content for book 1012.
        for (BookChapterBean chapter : book.getBookChapters()) {
            assertTrue(BookManager.hasContent("1012", chapter.getTitle()));
        }
        // Destroying the first screen makes the next open a fresh screen that reads the task back
        // as finished.
        first.destroy();

        // opened again, the task is done: its cover opens the reader, "删除" deletes the files
        ActivityController<DownloadActivity> again = openDownloads(main);
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.download_bg).getVisibility());
        RecyclerView finished = again.get().findViewById(R.id.finish_down_list);
        assertEquals("已完成  50/50", text(row(finished, 0), R.id.download_status));
        click(row(finished, 0).findViewById(R.id.download_cover));
        Intent read = shadowOf(again.get()).getNextStartedActivity();
        assertEquals("hx.novel.mfxs.ui.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals("1012", ((CollBookBean) read.getParcelableExtra("extra_coll_book")).get_id());

        // with the servers out of reach the reader opens the downloaded chapters from the cache
        int fetched = requests("1012");
        Servers.offline();
        ReadActivity reading = Robolectric.buildActivity(ReadActivity.class, read).setup().visible().get();
        BasePageFactory pages = ((PageView) reading.findViewById(R.id.read_pv_page)).getPageFactory();
        // Advances the main looper 100 ms per poll until the page factory reports STATUS_FINISH.
        // The idleFor sits inside the condition because nothing else drives the main looper while
        // waitFor polls.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return pages.getStatus() == BasePageFactory.STATUS_FINISH;
        });
        assertEquals(5, pages.getChapters().size());
        assertFalse(pages.getPageStart().isEmpty());
        assertEquals(fetched, requests("1012"));

        // Expects five files, matching the five chapters the reader loaded; deleting the finished
        // task must remove the whole folder.
        File folder = new File(AppConfig.SDCARD_PATH + "1012");
        assertEquals(5, folder.listFiles().length);
        click(row(finished, 0).findViewById(R.id.download_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delect_sure));
        // The folder, the row and the stored task are gone, but the book stays on the shelf.
        assertFalse(folder.exists());
        assertEquals(0, finished.getAdapter().getItemCount());
        assertTrue(BookDao.getInstance().getDownloadTaskList().isEmpty());
        assertNotNull(BookDao.getInstance().getCollBook("1012"));
    }

    /**
     * Uses a book the server lacks: one request fails and the row offers a retry. A click retries
     * with exactly one more request, and delete-all deletes only after confirmation.
     */
    @Test
    public void aFailedDownloadIsRetriedAndDeleteAllAsksFirst() throws Exception {
        // a book on the shelf that the server no longer has
        CollBookBean gone = new CollBookBean();
        gone.set_id("1099");
        gone.setTitle("下架的书");
        BookChapterBean chapter = new BookChapterBean();
        chapter.setBookId("1099");
        chapter.setTitle("第一章");
        chapter.setLink("109901");
        gone.setBookChapters(new ArrayList<>(Collections.singletonList(chapter)));
        BookDao.getInstance().saveBook(gone);
        int tries = requests("1099");
        // A plain Activity hosts the dialog; the all-chapters option queues the book's single
        // chapter.
        download(Robolectric.buildActivity(Activity.class).setup().get(), gone, R.id.download_all_chapter);
        // "0:4:0" is the failed task's final report, reached after exactly one request.
        waitFor(() -> reports.contains("0:4:0"));
        assertEquals(tries + 1, requests("1099"));

        DownloadActivity downloads = openDownloads(null).get();
        RecyclerView list = downloads.findViewById(R.id.downloading_list);
        assertEquals("下载失败，点击重试  0/1", text(row(list, 0), R.id.download_status));
        reports.clear();
        // Clicking the failed row runs it again: progress "0:2", a status report with count 0,
        // then the failed report, for one more request.
        click(row(list, 0));
        waitFor(() -> reports.contains("0:4:0"));
        assertEquals(Arrays.asList("0:2", "0:1:0", "0:4:0"), reports);
        assertEquals(tries + 2, requests("1099"));

        click(downloads.findViewById(R.id.downing_delect_all));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除全部下载任务？", text(ask.getWindow().getDecorView(), R.id.delect_content));
        // Cancel must leave the stored task in place.
        click(ask.findViewById(R.id.delect_cancel));
        assertEquals(1, BookDao.getInstance().getDownloadTaskList().size());
        click(downloads.findViewById(R.id.downing_delect_all));
        // Clicks the same dialog reference as before; after confirming, the list and the stored
        // tasks are both empty.
        click(ask.findViewById(R.id.delect_sure));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(BookDao.getInstance().getDownloadTaskList().isEmpty());
    }

    /**
     * Restores a task a past process saved at 3 of 5. After the restart its status reads 3, and a
     * click fetches only the remaining two chapters.
     */
    @Test
    public void aTaskLeftLoadingByAPastProcessIsPausedAndResumesWhereItStopped() throws Exception {
        CollBookBean book = new CollBookBean();
        book.set_id("1010");
        book.setTitle("你是我的小确幸");
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int n = 1; n <= 5; n++) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId("1010");
            chapter.setTitle("第" + n + "章");
            chapter.setLink("10100" + n);
            chapters.add(chapter);
        }
        book.setBookChapters(chapters);
        BookDao.getInstance().saveBook(book);
        // the past process had fetched 3 of the 5 chapters when it ended
        BookDao.getInstance().saveDownloadTask(new DownloadTaskBean("你是我的小确幸", "1010", 3, 5, 1));
        // Resetting and rebuilding the service makes it read the saved task as a new process
        // would; the stored status then reads 3 instead of the saved 1.
        AppReset.newProcess();
        newProcess();
        assertEquals(3, BookDao.getInstance().getDownloadTask("你是我的小确幸").getStatus());

        int fetched = requests("1010");
        DownloadActivity downloads = openDownloads(null).get();
        click(row((RecyclerView) downloads.findViewById(R.id.downloading_list), 0));
        // Expects "0:2", then counts 3, 4, 5 and the final "0:5:5", for two requests covering
        // chapters 4 and 5. Chapter 3 is not fetched, so it has no cached content here.
        waitFor(() -> reports.contains("0:5:5"));
        assertEquals(Arrays.asList("0:2", "0:1:3", "0:1:4", "0:1:5", "0:5:5"), reports);
        assertEquals(fetched + 2, requests("1010"));
        assertFalse(BookManager.hasContent("1010", "第3章"));
        assertTrue(BookManager.hasContent("1010", "第5章"));
    }
}
