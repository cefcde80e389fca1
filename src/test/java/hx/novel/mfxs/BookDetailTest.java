/*
 * Drives the book detail page, its chapter catalogue and the comment screens under Robolectric
 * against a live HTTP server, checking what the views show after each step. Every test starts from
 * AppReset.newProcess, so no singleton or database from an earlier test leaks in. Screens are
 * reached the way a user reaches them: open builds an activity only from the Intent the app itself
 * just started, and it asserts that the Intent targets the expected class. click drains the main
 * looper after each tap, and waitFor holds each assertion until the asynchronous server answers
 * have reached the views. Comment rows are made by calling the adapter directly, not by laying out
 * the list.
 */
package hx.novel.mfxs;

import static hx.novel.mfxs.Servers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.ui.activity.BookCommentsActivity;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.ChapterActivity;
import hx.novel.mfxs.ui.activity.UserCommentActivity;
import hx.novel.mfxs.util.StringUtils;
import hx.novel.mfxs.widget.page.PageChapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The book detail page, its chapter catalogue and its comments against the stand-in server
 * (stubs/server/start.sh must have started it), joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    /**
     * Runs before every test. Without it, the BookDao, RxBus and ad lists left by the previous
     * test's application would carry over into this one.
     */
    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    /** The activity the app started last, built from the app's own intent. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the app navigated somewhere else. A null Intent, meaning nothing was
        // started, throws here instead of building a wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its onCreate loading has
        // been kicked off when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // Takes the Intent off the shadow's queue of started activities, so a second call returns
        // the following start or null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        // The id must name a TextView or a subclass of one; any other view type throws
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(View view) {
        view.performClick();
        // Runs everything the click posted to the main looper, such as adapter updates and toasts,
        // so assertions see the settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BookDetailActivity openDetail(String bookId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start is given the application, so the resulting Intent is read from the application's
        // shadow rather than from an activity's.
        BookDetailActivity.start(app, bookId);
        final BookDetailActivity detail = open(BookDetailActivity.class, shadowOf(app).getNextStartedActivity());
        final RecyclerView recommended = detail.findViewById(R.id.recommend_content);
        // The recommended list is filled only once the detail request has answered, so a non-empty
        // list marks the page as loaded.
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheBookAndGoesOnAndOffTheShelf() throws Exception {
        final List<DownloadTaskBean> tasks = new ArrayList<>();
        // The subscription is made before the page opens, so the task posted by "download all" is
        // caught. Because the RxBus singleton was reset, only this test's subscriber sees it.
        RxBus.getInstance().toObservable(DownloadTaskBean.class).subscribe(tasks::add);
        final BookDetailActivity detail = openDetail("1001");
        final RecyclerView comments = detail.findViewById(R.id.book_detial_comments);
        // Book 1001 has three comments shown on the detail page.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("霓虹下的快递员", text(detail, R.id.book_detail_tv_title));
        assertEquals("林北", text(detail, R.id.book_detail_tv_author));
        assertEquals("都市", text(detail, R.id.book_detail_tv_sort));
        assertEquals("连载", text(detail, R.id.book_detial_is_finished));
        assertTrue(text(detail, R.id.book_detial_words_number).endsWith("万字"));
        assertTrue(text(detail, R.id.book_detial_score_tv).endsWith("分"));
        assertTrue(detail.findViewById(R.id.book_detial_stars).findViewById(R.id.item_detial_star).isSelected());
        assertEquals("价格：", text(detail, R.id.book_detail_tv_price_title));
        assertEquals("5书币/千字", text(detail, R.id.book_detail_tv_price));
        assertEquals("第五章 钥匙", text(detail, R.id.book_detail_tv_latest_chapters));
        assertTrue(text(detail, R.id.book_detail_tv_brief).startsWith("雨夜里"));
        // For book 1001 the write-comment entry is hidden. For 1002 it is visible, and a guest's
        // tap on it leads to login, as a later test checks.
        assertEquals(View.GONE, detail.findViewById(R.id.book_detial_to_usercomment).getVisibility());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.recommend_content)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.similar_content)).getAdapter().getItemCount());

        // download all hands the book's chapters, as the detail loaded them, to the downloads
        click(detail.findViewById(R.id.book_detial_downL_ll));
        waitFor(() -> !tasks.isEmpty());
        assertEquals("1001", tasks.get(0).getBookId());
        // The last chapter number, 5, matches the five chapters the catalogue lists for this book.
        assertEquals(5, tasks.get(0).getLastChapter());

        // The same button toggles the shelf state. The first tap stores the book and its shelf
        // entry and relabels the button, and the second tap removes both.
        click(detail.findViewById(R.id.book_detail_add_bookshelf));
        assertEquals("移出书架", text(detail, R.id.add_bookshelf_text));
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("霓虹下的快递员", BookDao.getInstance().getCollBook("1001").getTitle());
        assertTrue(BookDao.getInstance().getBookShelves().toString().contains("1001"));

        click(detail.findViewById(R.id.book_detail_add_bookshelf));
        assertEquals("加入书架", text(detail, R.id.add_bookshelf_text));
        assertNull(BookDao.getInstance().getCollBook("1001"));
        assertFalse(BookDao.getInstance().getBookShelves().toString().contains("1001"));

        // The reader gets the whole book as a Parcelable under "extra_coll_book".
        click(detail.findViewById(R.id.book_detail_start_read));
        Intent read = next(detail);
        assertEquals("hx.novel.mfxs.ui.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals("1001", ((CollBookBean) read.getParcelableExtra("extra_coll_book")).get_id());
    }

    @Test
    public void anUnreadableDetailShowsTheErrorView() throws Exception {
        Servers.reply("bookdetail.html", plain -> null); // a page that is no reply, as a hotspot's login page
        Application app = RuntimeEnvironment.getApplication();
        BookDetailActivity.start(app, "1001");
        BookDetailActivity detail = open(BookDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // errorView returns non-null once the refresh layout shows its error view instead of the
        // detail.
        waitFor(() -> BookStoreTest.errorView(detail.findViewById(R.id.refresh_layout)) != null);
    }

    @Test
    public void catalogueMarksVipChaptersAndOpensTheReaderAtOne() throws Exception {
        BookDetailActivity detail = openDetail("1001");
        click(detail.findViewById(R.id.book_detial_chapters));
        final ChapterActivity catalogue = open(ChapterActivity.class, next(detail));
        final ListView list = catalogue.findViewById(R.id.book_chapters_list);
        // The catalogue fills asynchronously, so the wait is for all five chapters.
        waitFor(() -> list.getAdapter().getCount() == 5);

        for (int i = 0; i < 5; i++) {
            PageChapter chapter = (PageChapter) list.getAdapter().getItem(i);
            // Chapters at indices 3 and 4 are VIP (vip == 1), and indices 0 to 2 are free. Each
            // row's icon is checked by the resource it was created from: a lock for VIP chapters,
            // a download mark for free ones.
            assertEquals(i >= 3 ? 1 : 0, chapter.getVip());
            ImageView lock = list.getAdapter().getView(i, null, list).findViewById(R.id.category_iv_lock);
            assertEquals(i >= 3 ? R.drawable.ic_chapter_lock : R.drawable.ic_chapter_download,
                    shadowOf(lock.getDrawable()).getCreatedFromResId());
        }
        assertEquals("第一章 雨夜订单", ((PageChapter) list.getAdapter().getItem(0)).getTitle());

        // Tapping index 3, the fourth chapter, must pass position 3 to the reader along with all
        // five chapters, and the catalogue must finish itself.
        list.performItemClick(list, 3, 3);
        Intent read = next(catalogue);
        assertEquals("hx.novel.mfxs.ui.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("extra_is_chapter_position", -1));
        assertEquals(5, ((CollBookBean) read.getParcelableExtra("extra_coll_book")).getBookChapters().size());
        assertTrue(catalogue.isFinishing());
    }

    @Test
    public void limitedFreeBookCountsDownAndListsEveryChapterFree() throws Exception {
        BookDetailActivity detail = openDetail("1003");
        // Book 1003 is limited-time free, so the price title switches to the free label and the
        // price text becomes a countdown.
        assertEquals("限时免费：", text(detail, R.id.book_detail_tv_price_title));
        // free until the end of 2030: years of days, ticking
        waitFor(() -> text(detail, R.id.book_detail_tv_price).matches("\\d{3,}天\\d{2}小时\\d{2}分\\d{2}秒"));
        String left = text(detail, R.id.book_detail_tv_price);
        // Advancing the main looper clock by one second must change the text, which shows the
        // countdown ticks on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNotEquals(left, text(detail, R.id.book_detail_tv_price));
        click(detail.findViewById(R.id.book_detial_chapters));
        final ChapterActivity catalogue = open(ChapterActivity.class, next(detail));
        final ListView list = catalogue.findViewById(R.id.book_chapters_list);
        waitFor(() -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < 5; i++) {
            // While the book is free, every chapter is listed with vip 0, including the ones book
            // 1001 marks as VIP.
            assertEquals(0, ((PageChapter) list.getAdapter().getItem(i)).getVip());
        }
    }

    private static RecyclerView commentList(Activity comments) {
        ViewGroup refresh = comments.findViewById(R.id.book_comment_list);
        // Returns the first RecyclerView among the refresh container's children.
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
    }

    /** The row the list shows at a position, made by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call builds a fresh holder, so the returned view is a snapshot of that position. A
        // click on it changes only that holder's view, not a row on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The comment rows of the list, after the header. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Position 0 is the book header, read by row(list, 0), so comments start at 1.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    private static int likes(View row) {
        // The like counter must hold a plain integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(text(row, R.id.item_comment_fablous));
    }

    @Test
    public void loggedInUserCommentsSortsPagesAndLikes() throws Exception {
        // Posting and liking need a logged-in user; the guest case is covered by a later test.
        Servers.login();
        Application app = RuntimeEnvironment.getApplication();
        BookCommentsActivity.start(app, "1001");
        final BookCommentsActivity comments = open(BookCommentsActivity.class, shadowOf(app).getNextStartedActivity());
        final RecyclerView list = commentList(comments);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        final View header = row(list, 0);
        assertEquals("霓虹下的快递员", text(header, R.id.book_comment_tv_title));

        click(comments.findViewById(R.id.book_comment_write_tv));
        UserCommentActivity write = open(UserCommentActivity.class, next(comments));
        ViewGroup stars = write.findViewById(R.id.tv_toolbar_title);
        // Taps the fourth star of the rating row inside the toolbar title.
        click(stars.getChildAt(3));
        EditText content = write.findViewById(R.id.user_comment_content_et);
        content.setText("五个字评论");
        click(write.findViewById(R.id.user_comment_publish_tv));
        // A five-character comment is rejected in the app with the "at least 6 characters" toast,
        // and the text is kept for editing.
        assertEquals("评论不能少于6个字!", ShadowToast.getTextOfLatestToast());
        assertEquals("五个字评论", content.getText().toString());
        // Six spaces pass the length check, so the request is sent; the server refuses it and the
        // failure toast appears.
        content.setText("      "); // six spaces, an empty comment to the server
        click(write.findViewById(R.id.user_comment_publish_tv));
        waitFor(() -> "提交失败！请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // enough comments for a second page of ten
        final String mine = "送快递的设定真新鲜" + new Random().nextInt(100000);
        // Eight comments are posted, with i running 7 down to 0, so mine is the newest. A cleared
        // field marks each successful post.
        for (int i = 7; i >= 0; i--) {
            content.setText(i == 0 ? mine : "第" + i + "条评论，写得不错");
            click(write.findViewById(R.id.user_comment_publish_tv));
            waitFor(() -> content.getText().length() == 0);
            assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        }

        click(header.findViewById(R.id.head_comments_by_time));
        // Sorted by time, the newest comment, mine, comes first. A page holds 10 rows.
        waitFor(() -> text(rows(list).get(0), R.id.item_comment_content_tv).equals(mine));
        assertEquals(10, rows(list).size());
        // Scrolling far down makes the list load the next page, so the row count goes past 10.
        list.scrollBy(0, 20000);
        waitFor(() -> rows(list).size() > 10);

        click(header.findViewById(R.id.head_comments_by_hot));
        // Switching to the hot order reloads from the first page, so the wait is for at most 10
        // rows led by the top-rated comment. Like counts must then never increase down the list.
        waitFor(() -> rows(list).size() <= 10 && text(rows(list).get(0), R.id.item_comment_content_tv).startsWith("开头的雨夜订单"));
        List<View> hot = rows(list);
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(likes(hot.get(i - 1)) >= likes(hot.get(i)));
        }

        final int before = likes(hot.get(0));
        click(hot.get(0).findViewById(R.id.item_comment_fablous));
        // The like shows at once on the tapped row, before the server answers.
        assertEquals(before + 1, likes(hot.get(0)));
        // Re-sorts repeatedly, with a pause for the request, until the server's order reports the
        // new count on the top comment.
        waitFor(() -> {
            click(header.findViewById(R.id.head_comments_by_hot));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            return likes(rows(list).get(0)) == before + 1;
        });
        // a row liked and then bound to the next comment likes that one at its first tap
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(holder, 1);
        click(holder.itemView.findViewById(R.id.item_comment_fablous));
        list.getAdapter().bindViewHolder(holder, 2);
        int next = likes(holder.itemView);
        click(holder.itemView.findViewById(R.id.item_comment_fablous));
        assertEquals(next + 1, likes(holder.itemView));
    }

    @Test
    public void commentScreensKeepTheirBookWhenRecreated() throws Exception {
        Servers.login();
        Application app = RuntimeEnvironment.getApplication();
        BookCommentsActivity.start(app, "1002");
        // recreate() destroys and rebuilds the activity, so the header must still show book 1002's
        // title afterwards.
        BookCommentsActivity comments = Robolectric.buildActivity(BookCommentsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().recreate().get();
        final RecyclerView list = commentList(comments);
        // Waits until row 0 is the header, identified by its title view, not just any row.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && row(list, 0).findViewById(R.id.book_comment_tv_title) != null);
        assertEquals("老街修表铺", text(row(list, 0), R.id.book_comment_tv_title));

        click(comments.findViewById(R.id.book_comment_write_tv));
        // The writing screen is recreated too, and it must still post for the same book; a cleared
        // field marks success.
        UserCommentActivity write = Robolectric.buildActivity(UserCommentActivity.class, next(comments)).setup().recreate().get();
        click(((ViewGroup) write.findViewById(R.id.tv_toolbar_title)).getChildAt(3));
        EditText content = write.findViewById(R.id.user_comment_content_et);
        content.setText("修表铺的故事很温暖");
        click(write.findViewById(R.id.user_comment_publish_tv));
        waitFor(() -> content.getText().length() == 0);
    }

    @Test
    public void commentingAndLikingAskAGuestToLogIn() throws Exception {
        BookDetailActivity detail = openDetail("1002");
        click(detail.findViewById(R.id.book_detial_to_usercomment));
        // As a guest, the write-comment entry on book 1002's page opens the login screen.
        assertEquals("hx.novel.mfxs.ui.activity.LoginActivity", next(detail).getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        BookCommentsActivity.start(app, "1001");
        final BookCommentsActivity comments = open(BookCommentsActivity.class, shadowOf(app).getNextStartedActivity());
        final RecyclerView list = commentList(comments);
        waitFor(() -> rows(list).size() > 0);
        View row = rows(list).get(0);
        int before = likes(row);
        // A guest's like leaves the count unchanged and starts the login screen through the
        // application.
        click(row.findViewById(R.id.item_comment_fablous));
        assertEquals(before, likes(row));
        assertEquals("hx.novel.mfxs.ui.activity.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimeOfTodayAtNoonReadsAsMinutesOrHoursAgo() {
        // Builds today's date at 12:30 in the given pattern. The relative form must end in "前"
        // ("ago").
        String noon = StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd") + " 12:30";
        assertTrue(StringUtils.formatRelativeTime(noon, "yyyy-MM-dd HH:mm").endsWith("前"));
    }
}
