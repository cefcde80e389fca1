/*
 * Drives the main screen and the store activities under Robolectric, checking that lists fill with
 * titles from the servers' catalog, that taps start the expected activities, and that paging,
 * pull-to-refresh, the sex switches and the error retry behave. The @Before hook gives each test a
 * fresh app state. Helpers find fragments by type and position, dig RecyclerViews out of layouts,
 * read adapter titles once enough books have arrived, and click then drain the main looper so
 * posted UI work has run before an assertion. Started activities are taken one at a time from the
 * application's queue by next, so each launching click must be consumed before the next one is
 * checked.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import hx.novel.mfxs.book.contract.BookListPageContract;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.presenter.PagedBookListPresenter;
import hx.novel.mfxs.ui.activity.BookClassifyActivity;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.BookRankingActivity;
import hx.novel.mfxs.ui.activity.BookSortActivity;
import hx.novel.mfxs.ui.activity.FreeNovelActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.activity.RecomListActivity;
import hx.novel.mfxs.ui.activity.SearchActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.fragment.BookRankingFragment;
import hx.novel.mfxs.ui.fragment.BookRecomContentFragment;
import hx.novel.mfxs.ui.fragment.BookRecomFragment;
import hx.novel.mfxs.ui.fragment.BookSortFragment;
import hx.novel.mfxs.ui.fragment.BookStoreFragment;
import hx.novel.mfxs.ui.fragment.ManBookStoreFragment;
import hx.novel.mfxs.ui.fragment.RankingContentFragment;
import hx.novel.mfxs.ui.fragment.WomanBookSotreFragment;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.RoundedCornersTransformation;
import hx.novel.mfxs.widget.RefreshLayout;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The book store and recommendation tabs of the main screen and the lists they open (rankings,
 * categories, free books, themed lists), against the stand-in servers' catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so a value one test writes, such as the is_store_enter_sex
        // preference, is not what the next test starts from.
        AppReset.newProcess();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type, int nth) {
        // Fragments are scanned in the manager's order. Because of the short-circuit &&, nth drops
        // only on a type match: for nth 2, the first two matches are skipped and the third is
        // returned.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && nth-- == 0) {
                return (T) f;
            }
        }
        // Fewer than nth + 1 matching fragments fails the test instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View root, int id) {
        // Some ids name the RecyclerView itself; others name its wrapper (e.g. recom_list_content
        // is also passed to pullToRefresh as the swipe layout). Either way, the view must be a
        // RecyclerView or a ViewGroup with one among its direct children.
        View view = root.findViewById(id);
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Returns the first direct child that is a RecyclerView.
        for (int i = 0; ; i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) ((ViewGroup) view).getChildAt(i);
            }
        }
    }

    /** The titles of a list's books, once it shows at least the given number. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list, int atLeast) throws Exception {
        // The list's adapter must be a HeaderFooterAdapter of books. getItemSize counts only the
        // books: the free list later shows 4 books in 7 adapter rows.
        HeaderFooterAdapter<BookListBean> adapter = (HeaderFooterAdapter<BookListBean>) list.getAdapter();
        // Loads arrive asynchronously, so this waits for them. A minimum rather than an exact
        // count lets later pages add rows without failing the wait.
        Servers.waitFor(() -> adapter.getItemSize() >= atLeast);
        List<String> titles = new ArrayList<>();
        for (BookListBean book : adapter.getItems()) {
            titles.add(book.getTitle());
        }
        return titles;
    }

    /** The error view of a RefreshLayout, or null while it shows its content. */
    static View errorView(RefreshLayout layout) {
        // The state view is the layout's last child. It counts as the error view only while it is
        // visible and its second child, a TextView, shows exactly the failure-with-retry label.
        // Any other visible state yields null.
        View state = layout.getChildAt(layout.getChildCount() - 1);
        return state.getVisibility() == View.VISIBLE
                && "加载失败，点击重试".equals(((TextView) ((ViewGroup) state).getChildAt(1)).getText().toString()) ? state : null;
    }

    private static <T extends Activity> T next(Class<T> type) {
        // Pops the next recorded start from the application's queue, so earlier starts must
        // already have been consumed. The class check fails fast if a different screen was opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from the very intent that was started, so its extras (book id, sex,
        // title) reach it, then runs it through setup to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) {
        // performClick runs the listener synchronously. Idling the main looper afterwards runs
        // what it posted, such as fragment transactions, pager moves or activity starts, before
        // the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pullToRefresh(View swipe) throws Exception {
        // Reaches SwipeRefreshLayout's private listener and calls onRefresh directly, which skips
        // the touch gesture. The argument must be a SwipeRefreshLayout, or a subclass, that
        // already has a listener set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    interface Action {
        /**
         * Like Runnable but allowed to throw checked exceptions, so the reflective pullToRefresh
         * can be passed as a lambda.
         */
        void run() throws Exception;
    }

    /** Runs the action and waits until the list's rows change. */
    private static void whenChanged(RecyclerView list, Action action) throws Exception {
        // A one-element array is a mutable counter the anonymous observer can update from inside
        // the lambda-like class.
        int[] changes = {0};
        // Registered before the action runs, so a change notified during the action is not missed.
        // Only onChanged is counted, so range notifications alone would not end the wait.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        action.run();
        // Returns once at least one full data-set change has been seen, not once the new rows are
        // final.
        Servers.waitFor(() -> changes[0] > 0);
    }

    @Test
    public void storeShowsTheMaleAndFemaleHomesWithBooksFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store tab's fragment hosts the male and female homes as child fragments, so they are
        // looked up in its child manager.
        BookStoreFragment store = find(main.getSupportFragmentManager(), BookStoreFragment.class, 0);
        View man = find(store.getChildFragmentManager(), ManBookStoreFragment.class, 0).getView();
        View woman = find(store.getChildFragmentManager(), WomanBookSotreFragment.class, 0).getView();

        // Both homes must have at least three hot titles before the lists are compared.
        List<String> maleHot = titles(list(man, R.id.bookstore_hot_novel_rv), 3);
        List<String> femaleHot = titles(list(woman, R.id.bookstore_hot_novel_rv), 3);
        List<String> male = Arrays.asList("霓虹下的快递员", "老街修表铺", "逆风翻盘", "九霄剑主", "万古丹帝", "星河吞噬者", "旧城邮差");
        // The male hot list may use only male-catalog titles, and the female one none of them,
        // which shows each home asked for its own sex.
        assertTrue(male.containsAll(maleHot));
        assertTrue(Collections.disjoint(male, femaleHot));
        // Once two rows are present the list must hold exactly two, so no third recommendation
        // arrives with the first load.
        assertEquals(2, titles(list(man, R.id.bookstore_recommend_rv), 2).size());
        assertEquals(Collections.singletonList("逆风翻盘"), titles(list(man, R.id.bookstore_free_time_rv), 1));
        assertEquals("都市", ((TextView) man.findViewById(R.id.bookstore_sort1_title)).getText().toString());
        assertEquals("古言", ((TextView) woman.findViewById(R.id.bookstore_sort1_title)).getText().toString());
        // The banner's ViewPager is the first child of the banner container.
        ViewPager banner = (ViewPager) ((ViewGroup) man.findViewById(R.id.book_store_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Tapping the first banner page opens the detail screen for that page's book.
        click(banner.getChildAt(0));
        assertEquals("1004", next(BookDetailActivity.class).getIntent().getStringExtra("extra_book_id"));
        RecyclerView hot = list(man, R.id.bookstore_hot_novel_rv);
        click(hot.getChildAt(0));
        // Row 0 of the hot list maps to adapter item 0, so this list has no header before its
        // books.
        assertEquals(((BookListBean) ((HeaderFooterAdapter<?>) hot.getAdapter()).getItem(0)).get_id(),
                next(BookDetailActivity.class).getIntent().getStringExtra("extra_book_id"));
        click(store.getView().findViewById(R.id.selected_search_bar));
        // Consuming the search start keeps it from being popped by a later next call.
        next(SearchActivity.class);

        // The female button on the male home moves the store's pager to page 1 and saves 1 as the
        // entered sex.
        click(man.findViewById(R.id.bookstore_female_channle));
        assertEquals(1, ((ViewPager) store.getView().findViewById(R.id.vp_bookstore_content)).getCurrentItem());
        assertEquals(1, AppPreferences.getInstance().getInt("is_store_enter_sex", 0));
    }

    /**
     * A fixed 360 by 640 dp screen with native graphics keeps the number of rows that fit the same
     * on every run. That number decides whether page 2 loads without a scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void channelButtonsOpenTheirListsAndTheThemedListPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookStoreFragment store = find(main.getSupportFragmentManager(), BookStoreFragment.class, 0);
        View man = find(store.getChildFragmentManager(), ManBookStoreFragment.class, 0).getView();
        // Pairs of channel-button id and the activity class it must start.
        Object[][] channels = {{R.id.bookstore_classify_channle, BookClassifyActivity.class},
                {R.id.bookstore_free_channle, FreeNovelActivity.class}, {R.id.bookstore_ranking_list_channle, BookRankingActivity.class},
                {R.id.bookstore_finish_channle, RecomListActivity.class}, {R.id.bookstore_sell_well_channle, RecomListActivity.class}};
        // peekNextStartedActivity checks a start without removing it. Starts of other screens are
        // popped at once, while both RecomList starts stay queued for the next call below, which
        // checks the one it takes by its title.
        for (Object[] channel : channels) {
            click(man.findViewById((Integer) channel[0]));
            assertEquals(((Class<?>) channel[1]).getName(),
                    shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
            if (channel[1] != RecomListActivity.class) {
                shadowOf(main).getNextStartedActivity();
            }
        }
        RecomListActivity bestSellers = next(RecomListActivity.class);
        assertEquals("畅销", ((TextView) bestSellers.findViewById(R.id.recom_list_title)).getText().toString());
        RecyclerView books = list(bestSellers.getWindow().getDecorView(), R.id.recom_list_content);
        // page 1 leaves the end of the screen in view: page 2 comes without a scroll, and again after a pull
        List<String> male = Arrays.asList("九霄剑主", "霓虹下的快递员", "万古丹帝", "逆风翻盘", "老街修表铺", "星河吞噬者", "旧城邮差");
        // Seven titles in the catalog order means page 2 was appended to page 1 with no scroll.
        assertEquals(male, titles(books, 7));
        // The server's count of page-2 requests for this query, taken before the pull so a new
        // request can be told apart.
        int second = Servers.requests("type=0&period=0&page=2");
        pullToRefresh(bestSellers.findViewById(R.id.recom_list_content));
        // A count above the earlier one proves the refresh loaded page 2 again.
        Servers.waitFor(() -> Servers.requests("type=0&period=0&page=2") > second);
        // The same seven titles, not fourteen, so the refresh replaced the list instead of adding
        // to it.
        assertEquals(male, titles(books, 7));

        // Waits for the second category section to fill before opening that category's page.
        titles(list(man, R.id.bookstore_sort2_rv), 3);
        click(man.findViewById(R.id.bookstore_sort2_page));
        BookSortActivity category = next(BookSortActivity.class);
        assertEquals("玄幻", ((TextView) category.findViewById(R.id.booksort_title)).getText().toString());
        // The first BookSortFragment is the category's first tab.
        BookSortFragment all = find(category.getSupportFragmentManager(), BookSortFragment.class, 0);
        RecyclerView sorted = list(all.getView(), R.id.booksort_content);
        assertEquals(Arrays.asList("九霄剑主", "万古丹帝", "星河吞噬者"), titles(sorted, 3));
        // a refresh shows the first page again instead of adding it to the list
        whenChanged(sorted, () -> pullToRefresh(all.getView().findViewById(R.id.booksort_content)));
        // Three titles after the refresh, as before; a doubled first page would show six.
        assertEquals(3, titles(sorted, 3).size());
    }

    @Test
    public void recommendationTabPagesAndItsSexSwitchTurnsTheStore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookRecomFragment recom = find(main.getSupportFragmentManager(), BookRecomFragment.class, 0);
        // The first content fragment of the recommendation tab is the male feed.
        RecyclerView feed = list(find(recom.getChildFragmentManager(), BookRecomContentFragment.class, 0).getView(),
                R.id.book_recom_content);
        // Six rows from the first page; scrolling far past the end then brings a seventh.
        Servers.waitFor(() -> feed.getAdapter().getItemCount() == 6);
        feed.scrollBy(0, 10000);
        Servers.waitFor(() -> feed.getAdapter().getItemCount() == 7);
        // The second content fragment is the female feed, which loads on its own.
        RecyclerView female = list(find(recom.getChildFragmentManager(), BookRecomContentFragment.class, 1).getView(),
                R.id.book_recom_content);
        Servers.waitFor(() -> female.getAdapter().getItemCount() == 6);

        ViewPager tabs = main.findViewById(R.id.main_vp);
        // The main pager is put on tab 2 first so the later check can show that the sex switch
        // leaves the main tab alone.
        tabs.setCurrentItem(2);
        click(recom.getView().findViewById(R.id.bookrecom_change_sex));
        // The switch opens a popup. Robolectric's latest popup window is the one just shown, and
        // its woman option is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.change_sex_woman));
        // Picking the woman option moves both the recommendation pager and the store pager to page
        // 1 and relabels the store's sex text.
        assertEquals(1, ((ViewPager) recom.getView().findViewById(R.id.recom_vp_content)).getCurrentItem());
        assertEquals(2, tabs.getCurrentItem());
        BookStoreFragment store = find(main.getSupportFragmentManager(), BookStoreFragment.class, 0);
        assertEquals(1, ((ViewPager) store.getView().findViewById(R.id.vp_bookstore_content)).getCurrentItem());
        assertEquals("女生频道", ((TextView) store.getView().findViewById(R.id.bookstore_sex_tv)).getText().toString());
        // a swipe back to the male page turns the switch too, so 女生 brings the female page again
        ViewPager sexes = recom.getView().findViewById(R.id.recom_vp_content);
        sexes.setCurrentItem(0);
        assertEquals("男生", ((TextView) recom.getView().findViewById(R.id.bookrecom_change_sex_tv)).getText().toString());
        click(recom.getView().findViewById(R.id.bookrecom_change_sex));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.change_sex_woman));
        assertEquals(1, sexes.getCurrentItem());
    }

    @Test
    public void rankingsSwitchPeriodAndBoard() throws Exception {
        // A bare Activity is enough to host the static launch helpers.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching with sex 2 shows the male rankings.
        BookRankingActivity.launch(host, 2);
        BookRankingActivity ranking = next(BookRankingActivity.class);
        // The first BookRankingFragment is the daily period; its first board is the best-selling
        // list.
        BookRankingFragment daily = find(ranking.getSupportFragmentManager(), BookRankingFragment.class, 0);
        RecyclerView bestSelling = list(find(daily.getChildFragmentManager(), RankingContentFragment.class, 0).getView(),
                R.id.book_ranking_content);
        assertEquals(Arrays.asList("逆风翻盘", "万古丹帝", "九霄剑主", "星河吞噬者", "霓虹下的快递员", "老街修表铺"), titles(bestSelling, 6));
        // the board's end brings page 2, and again after a pull (at the top) has shown page 1 alone
        bestSelling.scrollBy(0, 10000);
        assertEquals(7, titles(bestSelling, 7).size());
        // Returns to the top and lets the scroll settle before the pull, as a pull happens at the
        // top.
        bestSelling.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView's parent is the swipe layout that owns the refresh listener.
        pullToRefresh((View) bestSelling.getParent());
        // Exactly six books shows the refresh replaced the list with page 1 alone.
        Servers.waitFor(() -> ((HeaderFooterAdapter<?>) bestSelling.getAdapter()).getItemSize() == 6);
        bestSelling.scrollBy(0, 10000);
        assertEquals(7, titles(bestSelling, 7).size());
        click(ranking.findViewById(R.id.rb_monthly_ranking));
        // The monthly fragment is the third BookRankingFragment, so index 2; weekly is index 1.
        BookRankingFragment monthly = find(ranking.getSupportFragmentManager(), BookRankingFragment.class, 2);
        assertEquals(Arrays.asList("九霄剑主", "霓虹下的快递员", "万古丹帝", "逆风翻盘", "老街修表铺", "星河吞噬者"), titles(list(
                find(monthly.getChildFragmentManager(), RankingContentFragment.class, 0).getView(), R.id.book_ranking_content), 6));

        click(ranking.findViewById(R.id.rb_weekly_ranking));
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.ranking_vp_content)).getCurrentItem());
        BookRankingFragment weekly = find(ranking.getSupportFragmentManager(), BookRankingFragment.class, 1);
        View finishedBoard = weekly.getView().findViewById(R.id.rb_completion_list);
        // The completion board button must have been laid out with a real size.
        assertTrue(finishedBoard.getWidth() > 0 && finishedBoard.getHeight() > 0);
        click(finishedBoard);
        // The completion board is page 3 of the weekly board pager.
        assertEquals(3, ((ViewPager) weekly.getView().findViewById(R.id.ranking_content_vp)).getCurrentItem());
        RecyclerView finished = list(find(weekly.getChildFragmentManager(), RankingContentFragment.class, 3).getView(),
                R.id.book_ranking_content);
        assertEquals(Arrays.asList("九霄剑主", "老街修表铺", "旧城邮差"), titles(finished, 3));

        click(ranking.findViewById(R.id.book_ranking_change_sex));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.change_sex_woman));
        // Switching to the woman option saves 1 as the entered sex and finishes this ranking
        // screen.
        assertEquals(1, AppPreferences.getInstance().getInt("is_store_enter_sex", 0));
        assertTrue(ranking.isFinishing());
        // A new ranking screen is started in place of the finished one; its first board opens with
        // a female title.
        BookRankingFragment female = find(next(BookRankingActivity.class).getSupportFragmentManager(), BookRankingFragment.class, 0);
        assertEquals("长安月下", titles(list(find(female.getChildFragmentManager(), RankingContentFragment.class, 0)
                .getView(), R.id.book_ranking_content), 5).get(0));
        // a sex other than 1 shows the male list, which the female pick switches too
        BookRankingActivity.launch(host, 0);
        ranking = next(BookRankingActivity.class);
        click(ranking.findViewById(R.id.book_ranking_change_sex));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.change_sex_woman));
        // Launched with sex 0, the screen still finishes on the woman pick, so the switch works
        // from any male launch.
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void categoriesOpenTheListOfOneCategoryAndItsTabs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Sex 1 opens the female categories.
        BookClassifyActivity.start(host, 1);
        BookClassifyActivity classify = next(BookClassifyActivity.class);
        RecyclerView grid = classify.findViewById(R.id.book_classify_rv);
        // Waits until the two category cells are laid out as grid children.
        Servers.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("现言", ((TextView) grid.getChildAt(1).findViewById(R.id.book_classify_name)).getText().toString());

        click(grid.getChildAt(1));
        // The first category's intent is kept before the second click adds another start.
        Intent modern = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // a second category opened before the first list shows leaves that list as it was launched
        click(grid.getChildAt(0));
        // The list is built from the first intent, so its title must still be that category's.
        BookSortActivity category = Robolectric.buildActivity(BookSortActivity.class, modern).setup().get();
        assertEquals("现言", ((TextView) category.findViewById(R.id.booksort_title)).getText().toString());
        List<String> all = titles(list(find(category.getSupportFragmentManager(), BookSortFragment.class, 0).getView(),
                R.id.booksort_content), 3);
        assertEquals(Arrays.asList("总裁的契约咖啡师", "你是我的小确幸", "晚风与你"), all);
        // The end tab moves the category pager to page 1, whose list holds only one book.
        click(category.findViewById(R.id.sort_end));
        assertEquals(1, ((ViewPager) category.findViewById(R.id.sort_vp_content)).getCurrentItem());
        assertEquals(Collections.singletonList("总裁的契约咖啡师"), titles(list(find(category.getSupportFragmentManager(),
                BookSortFragment.class, 1).getView(), R.id.booksort_content), 1));

        Servers.reply("categorybooks.html", plain -> null); // a page that is no reply, as a hotspot's login page
        // The presenter is driven directly, with a recording view attached before the load.
        Recorder screen = new Recorder();
        PagedBookListPresenter pages = new PagedBookListPresenter();
        pages.attach(screen.view(BookListPageContract.View.class));
        pages.loadPage(1, 0, 0, 1);
        // The view must still be told onShow even though the reply could not be read.
        screen.await("onShow");
    }

    @Test
    public void freeBooksShowTheLimitedFreeCountdownAboveTheFreeList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Sex 1 opens the female free books.
        FreeNovelActivity.start(host, 1);
        FreeNovelActivity free = next(FreeNovelActivity.class);
        RecyclerView books = list(free.getWindow().getDecorView(), R.id.free_novel_content_rv);
        assertEquals(Arrays.asList("总裁的契约咖啡师", "长安月下", "医女当家", "晚风与你"), titles(books, 4));
        // Three extra rows sit above the four free books.
        assertEquals(3 + 4, books.getAdapter().getItemCount());
        assertEquals("总裁的契约咖啡师", ((TextView) books.getChildAt(1).findViewById(R.id.limit_book_name)).getText().toString());
        // Row 2 holds a nested list with the limited-free book.
        assertEquals(Collections.singletonList("长安月下"), titles(books.getChildAt(2).findViewById(R.id.free_novel_limit_rv), 1));
        TextView seconds = books.getChildAt(0).findViewById(R.id.limit_book_sec);
        // Waits until the countdown shows two digits.
        Servers.waitFor(() -> seconds.getText().length() == 2);
        String before = seconds.getText().toString();
        // Advancing the main looper's clock by one second must tick the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNotEquals(before, seconds.getText().toString());

        whenChanged(books, () -> pullToRefresh(free.findViewById(R.id.free_novel_content_rv)));
        // Still seven rows after the refresh, so the books were replaced, not appended.
        assertEquals(3 + 4, books.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws Exception {
        HttpClient http = HttpClient.getInstance();
        // Swaps the private OkHttp client of the HttpClient singleton for a copy whose DNS fails
        // for every host, so each request fails before any connection. The original is kept to put
        // back.
        Field client = HttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient online = (OkHttpClient) client.get(http);
        client.set(http, online.newBuilder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View man = find(find(main.getSupportFragmentManager(), BookStoreFragment.class, 0).getChildFragmentManager(),
                ManBookStoreFragment.class, 0).getView();
        RefreshLayout home = man.findViewById(R.id.refresh_layout);
        Servers.waitFor(() -> errorView(home) != null);
        // Beyond the error view, a failed load also shows a toast.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        View feed = find(find(main.getSupportFragmentManager(), BookRecomFragment.class, 0).getChildFragmentManager(),
                BookRecomContentFragment.class, 0).getView();
        Servers.waitFor(() -> errorView(feed.findViewById(R.id.refresh_layout)) != null);
        RecomListActivity.start(main, "完结", 2, 5);
        RecomListActivity finished = next(RecomListActivity.class);
        // A RecomList screen and a free-book screen are opened too, so their lists also end on the
        // error view.
        Servers.waitFor(() -> errorView(finished.findViewById(R.id.refresh_layout)) != null);
        FreeNovelActivity.start(main, 2);
        FreeNovelActivity free = next(FreeNovelActivity.class);
        Servers.waitFor(() -> errorView(free.findViewById(R.id.refresh_layout)) != null);

        // Restoring the original client lets the retries below succeed.
        client.set(http, online);
        // Tapping the error view loads the home again; once it has books, the error view is
        // hidden.
        click(errorView(home));
        assertEquals(3, titles(list(man, R.id.bookstore_hot_novel_rv), 3).size());
        assertNull(errorView(home));
        // The retry on the RecomList screen fills its list from the catalog.
        click(errorView(finished.findViewById(R.id.refresh_layout)));
        assertEquals(Arrays.asList("九霄剑主", "老街修表铺", "旧城邮差"), titles(list(finished.getWindow().getDecorView(), R.id.recom_list_content), 3));
    }

    @Test
    public void coversRoundedBySizeAreCachedApart() {
        RoundedCornersTransformation small = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 2);
        RoundedCornersTransformation large = new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 8);
        // Different radii must give different ids, so an image cache keyed by id keeps the two
        // roundings apart.
        assertNotEquals(small.getId(), large.getId());
    }
}
