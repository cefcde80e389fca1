/*
 * Checks the local data layer through the presenters that use it. Covers books added the way the
 * detail page adds them and then read back, replaced or deleted through the shelf presenter; the
 * reader's chapter cache; line reading of cached text; the log file; search history; the
 * 50-chapter task range; and persisted reader settings. Presenter results are read from a Recorder
 * by the name of the view method they arrive through. Several tests clear the DAO session's
 * identity scopes or reset the process, so values come back from storage rather than from objects
 * still in memory.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import hx.novel.mfxs.book.contract.BookDetailContract;
import hx.novel.mfxs.book.contract.SearchResultContract;
import hx.novel.mfxs.book.contract.BookShelfContract;
import hx.novel.mfxs.book.contract.ReaderContract;
import hx.novel.mfxs.book.contract.SearchHistoryContract;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.presenter.BookDetailPresenter;
import hx.novel.mfxs.presenter.BookShelfPresenter;
import hx.novel.mfxs.presenter.ReadPresenter;
import hx.novel.mfxs.presenter.SearchHotPresenter;
import hx.novel.mfxs.presenter.SearchPresenter;
import hx.novel.mfxs.util.AppConfig;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.Logger;
import hx.novel.mfxs.util.StringUtils;
import hx.novel.mfxs.widget.page.PageChapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local data layer as the presenters use it: the shelf, the detail page's add to shelf, the
 * reader's chapter cache and the search history, on the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    /** Adds the book as the detail page does, with the chapters the page loaded. */
    private void addToShelf(String bookId, String title, int chapterCount) {
        // Builds the book from a BookDetailBean, so the shelf entry gets its title, last chapter
        // and limited-free flag through getCollBookBean; setIsLimitedTimeFree(1) later reads back
        // as getIsLimitFree true.
        BookDetailBean detail = new BookDetailBean();
        detail.set_id(bookId);
        detail.setTitle(title);
        detail.setLastChapter("第" + chapterCount + "章");
        detail.setIsLimitedTimeFree(1);
        CollBookBean book = detail.getCollBookBean();
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int i = 1; i <= chapterCount; i++) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId(bookId);
            chapter.setTitle("第" + i + "章");
            // Links take the form "b1-2", one per book and chapter.
            chapter.setLink(bookId + "-" + i);
            chapters.add(chapter);
        }
        book.setBookChapters(chapters);
        BookDetailPresenter detailPresenter = new BookDetailPresenter();
        detailPresenter.attach(new Recorder().view(BookDetailContract.View2.class));
        detailPresenter.addToShelf(book);
    }

    /**
     * Loads the shelf through a new presenter and returns the first argument of its showShelf
     * call, awaited on the given recorder.
     */
    private List<CollBookBean> loadShelf(Recorder screen) throws InterruptedException {
        BookShelfPresenter shelf = new BookShelfPresenter();
        shelf.attach(screen.view(BookShelfContract.View.class));
        shelf.loadShelf();
        @SuppressWarnings("unchecked")
        List<CollBookBean> books = (List<CollBookBean>) screen.await("showShelf")[0];
        return books;
    }

    @Test
    public void aBookAddedOnItsDetailPageIsOnTheShelfWithItsChapters() throws Exception {
        addToShelf("b1", "山海", 3);
        // what is left in memory is dropped, as when the app starts again
        AppApplication.getDaoSession().clearAllIdentityScopes();

        List<CollBookBean> books = loadShelf(new Recorder());
        assertEquals(1, books.size());
        CollBookBean book = books.get(0);
        assertEquals("山海", book.getTitle());
        assertTrue(book.getIsLimitFree());
        assertFalse(book.getIsUpdate());
        assertEquals(3, book.getBookChapters().size());
        assertEquals("第2章", book.getBookChapters().get(1).getTitle());
        // The shelf entry for b1 starts at chapter id and index 0, as its toString shows.
        assertEquals("[{\"bookId\":\"b1\",\"chapterId\":0,\"chapterIndex\":0}]",
                BookDao.getInstance().getBookShelves().toString());
    }

    @Test
    public void addingABookAgainReplacesItsChapters() throws Exception {
        addToShelf("b1", "山海", 3);
        // Adding b1 again with 4 chapters must leave 4, not 7; the second list replaces the first.
        addToShelf("b1", "山海", 4);
        AppApplication.getDaoSession().clearAllIdentityScopes();

        List<BookChapterBean> chapters = loadShelf(new Recorder()).get(0).getBookChapters();
        assertEquals(4, chapters.size());
        assertEquals("第4章", chapters.get(3).getTitle());
    }

    @Test
    public void deletingFromTheShelfDropsTheBookItsRecordAndItsChapters() throws Exception {
        addToShelf("b1", "山海", 3);
        addToShelf("b2", "星河", 2);
        BookRecordBean record = new BookRecordBean();
        record.setBookId("b1");
        record.setChapter(2);
        BookDao.getInstance().saveBookRecord(record);

        Recorder screen = new Recorder();
        BookShelfPresenter shelf = new BookShelfPresenter();
        shelf.attach(screen.view(BookShelfContract.View.class));
        // Deletes only b1; onDeleteDone is awaited before the shelf is reloaded on the same
        // recorder.
        shelf.deleteBooks(Collections.singletonList("b1"));
        screen.await("onDeleteDone");

        List<CollBookBean> books = loadShelf(screen);
        assertEquals(1, books.size());
        assertEquals("b2", books.get(0).get_id());
        assertNull(BookDao.getInstance().getBookRecord("b1"));
        // Of the five stored chapters only b2's two remain, so b1's three went with it.
        assertEquals(2, AppApplication.getDaoSession().getBookChapterDao().count());
    }

    @Test
    public void theShelfShowsTheBookReadLastFirst() throws Exception {
        // Saves b1, b2, b3 in that order; the shelf must come back ordered by lastRead, latest
        // first, giving b2, b3, b1.
        String[][] books = {
                {"b1", "2024-05-01T08:00:00"}, {"b2", "2024-05-03T08:00:00"}, {"b3", "2024-05-02T08:00:00"}};
        for (String[] book : books) {
            CollBookBean bean = new CollBookBean();
            bean.set_id(book[0]);
            bean.setLastRead(book[1]);
            BookDao.getInstance().saveCollBook(bean);
        }

        List<CollBookBean> shelf = loadShelf(new Recorder());
        assertEquals("b2", shelf.get(0).get_id());
        assertEquals("b3", shelf.get(1).get_id());
        assertEquals("b1", shelf.get(2).get_id());
    }

    @Test
    public void theReaderCachesAChapterAndReadsItBackWithoutTheServer() throws Exception {
        PageChapter chapter = new PageChapter();
        chapter.setBookId("1001");
        chapter.setTitle("第一章");
        chapter.setLink("100101");
        List<PageChapter> chapters = Collections.singletonList(chapter);
        // Records the chapter content request count before; the first preload adds one request and
        // the second none.
        int fetched = Servers.requests("/novel/chaptercontent");

        Recorder screen = new Recorder();
        ReadPresenter reader = new ReadPresenter();
        reader.attach(screen.view(ReaderContract.View.class));
        // The first preload fetches from the server, shows the text and leaves cached content.
        reader.preloadChapter("1001", chapters);
        String shown = ((ChapterInfoBean) ((List<?>) screen.await("showChapterInfo")[0]).get(0)).getDetails();
        assertTrue(shown.length() > 0);
        assertTrue(BookManager.hasContent("1001", "第一章"));

        Recorder again = new Recorder();
        ReadPresenter reopened = new ReadPresenter();
        reopened.attach(again.view(ReaderContract.View.class));
        // A new presenter reading the same chapter gets identical text without a request, so this
        // read came from the cache.
        reopened.preloadChapter("1001", chapters);
        ChapterInfoBean cached = (ChapterInfoBean) ((List<?>) again.await("showChapterInfo")[0]).get(0);
        assertEquals(shown, cached.getDetails());
        assertEquals(fetched + 1, Servers.requests("/novel/chaptercontent"));
    }

    @Test
    public void aCachedTextReadsLineByLineToItsEndAndBackWithOrWithoutALastNewline() throws Exception {
        // a.nb ends without a newline and b.nb with one; openBook takes the folder and the name
        // without ".nb".
        File folder = new File(AppConfig.SDCARD_PATH + "txt");
        folder.mkdirs();
        Files.write(new File(folder, "a.nb").toPath(), "一\n二".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "b.nb").toPath(), "一\n二\n".getBytes(StandardCharsets.UTF_8));
        BookManager book = new BookManager();
        assertTrue(book.openBook("txt", "b"));
        // Reads b to its end so readPreviousLine can walk back: second line, first line, then null
        // at the start.
        while (book.readNextLine() != null) {
        }
        assertEquals("二\n", book.readPreviousLine());
        assertEquals("一\n", book.readPreviousLine());
        assertNull(book.readPreviousLine());
        assertTrue(book.openBook("txt", "a"));
        assertEquals("一\n", book.readNextLine());
        // a's last line comes back without the newline the file lacks, and the next read returns
        // null.
        assertEquals("二", book.readNextLine());
        assertNull(book.readNextLine());
    }

    @Test
    public void theLogFileKeepsEachMessage() throws Exception {
        // writeToFile is a private static flag set by reflection and reset in finally, so later
        // tests do not log to files.
        Field toFile = Logger.class.getDeclaredField("writeToFile");
        toFile.setAccessible(true);
        toFile.set(null, true);
        try {
            Logger.init(RuntimeEnvironment.getApplication());
            Logger.error("书架", "同步失败");
        } finally {
            toFile.set(null, false);
        }
        // The log is named by today's date in yyyy-MM-dd under the package folder on external
        // storage. Each line holds the e from Logger.error, the tag and the message, separated by
        // colons.
        File log = new File(Environment.getExternalStorageDirectory(), "hx.novel.mfxs/Log"
                + StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(":e:书架:同步失败"));
    }

    @Test
    public void searchedWordsAreTheHistoryLatestFirstEachOnce() throws Exception {
        SearchPresenter search = new SearchPresenter();
        search.attach(new Recorder().view(SearchResultContract.View2.class));
        // Searches the first word twice; after each search, one second of the main looper is idled
        // so its posted work runs before the next.
        for (String word : new String[]{"山海", "星河", "山海"}) {
            search.search(word);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }

        Recorder screen = new Recorder();
        SearchHotPresenter history = new SearchHotPresenter();
        history.attach(screen.view(SearchHistoryContract.View2.class));
        history.loadHistory();
        @SuppressWarnings("unchecked")
        List<SearchRecordBean> records = (List<SearchRecordBean>) screen.await("showHistory")[0];
        // Expects two records, not three: the repeated word keeps one entry, which its latest
        // search puts first.
        assertEquals(2, records.size());
        assertEquals("山海", records.get(0).getSearchContent());
        assertEquals("星河", records.get(1).getSearchContent());
    }

    @Test
    public void aDownloadOf50ChaptersNearTheEndTakesThoseLeft() {
        List<BookChapterBean> chapters = new ArrayList<>();
        // Worked example: with 120 chapters and start 100, only 20 remain, so the task holds
        // indices 100 to 119.
        for (int i = 0; i < 120; i++) {
            chapters.add(new BookChapterBean());
        }
        DownloadTaskBean task = new DownloadTaskBean();
        task.set50BookChapters(chapters, 100);
        assertEquals(20, task.getBookChapters().size());
        // Checks that the first entry is the same object, not an equal copy, so the task refers to
        // the book's own chapter beans.
        assertTrue(task.getBookChapters().get(0) == chapters.get(100));
    }

    @Test
    public void readerSettingsOutliveTheProcess() throws Exception {
        ReadSettings.getInstance().setPageMode(3);
        ReadSettings.getInstance().setTextSpacingMode(2);
        // After the reset, the settings are read back from storage and must keep the values just
        // set.
        AppReset.newProcess();
        assertEquals(3, ReadSettings.getInstance().getPageMode());
        assertEquals(2, ReadSettings.getInstance().getTextSpacingMode());
    }
}
