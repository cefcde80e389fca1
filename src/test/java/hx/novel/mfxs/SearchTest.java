/*
 * Drives the search screens end to end under Robolectric: one test builds SearchActivity, waits
 * for its hot-word tags, and checks the result list, the empty and failure states and the search
 * history. Robolectric only records the activities the app starts, so openResult takes the next
 * recorded intent and builds its activity by hand. Every step works on the same search activity,
 * so their order matters: the history checks count the searches made before them, and the
 * AppReset.newProcess call midway shows what lasts over a restart.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import hx.novel.mfxs.ui.activity.SearchActivity;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.SearchResultActivity;
import hx.novel.mfxs.ui.adapter.VerticalBookAdapter;
import hx.novel.mfxs.ui.adapter.SearchRecordAdapter;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.TagGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J12 against the stand-in server: hot words, a search from a tag and from the field, the empty
 * result, and the history (newest first, kept over a restart, cleared by its button).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Each test begins from a new process's statics, because Robolectric keeps them between tests.
     */
    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    /**
     * Fails unless the search activity's next started intent is for SearchResultActivity. Taking
     * the intent removes it, so each call sees the one after.
     */
    private static SearchResultActivity openResult(SearchActivity search) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
    }

    /**
     * Submits with the Enter key, down then up, as a keyboard would. Idling the main looper then
     * runs what the key handling posted, before the caller checks what was started.
     */
    private static void enter(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.search_et_bar);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the words from the record list's adapter data, so they keep the adapter's order and
     * include rows that are not laid out.
     */
    private static List<String> history(SearchActivity search) {
        SearchRecordAdapter adapter = (SearchRecordAdapter) ((RecyclerView) ((ViewGroup) search
                .findViewById(R.id.search_record)).getChildAt(0)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            words.add(adapter.getItem(i).getSearchContent());
        }
        return words;
    }

    /**
     * Depth-first search for a visible TextView with exactly this text. A view that is not visible
     * hides its whole subtree, because the check returns before its children are visited.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hotWordsSearchesAndTheirHistory() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        final TagGroup tags = search.findViewById(R.id.search_tg_hot);
        Servers.waitFor(() -> tags.getChildCount() == 6);  // the server's six words replace the built-in nine
        String word = ((TextView) tags.getChildAt(0)).getText().toString();
        // Empty because the new application opens a new database.
        assertTrue(history(search).isEmpty());

        tags.getChildAt(0).performClick();
        SearchResultActivity result = openResult(search);
        final RecyclerView list = result.findViewById(R.id.search_content);
        Servers.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The tag's word is the first result's title. It is checked first in the adapter's data,
        // then in the first row's view once idling has laid the list out.
        assertEquals(word, ((VerticalBookAdapter) list.getAdapter()).getItem(0).getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(word, ((TextView) list.getChildAt(0).findViewById(R.id.tv_book_name)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Two spaces count as empty input: nothing is started and only the toast appears.
        enter(search, "  ");
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());

        // A word that no book matches: the result screen shows its empty-state text inside the
        // refresh layout.
        enter(search, "zqxjvw");
        final RefreshLayout nothing = openResult(search).findViewById(R.id.refresh_layout);
        Servers.waitFor(() -> shows(nothing, "暂无内容"));

        // The history is read after a pause and resume. It holds both searches, newest first, and
        // the blank entry added none.
        controller.pause().resume();
        assertEquals(2, history(search).size());
        assertEquals("zqxjvw", history(search).get(0));
        assertEquals(word, history(search).get(1));
        // Idling lays out the record list, so its second row, the hot word, exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) ((ViewGroup) search.findViewById(R.id.search_record)).getChildAt(0)).getChildAt(1).performClick();
        final RecyclerView again = openResult(search).findViewById(R.id.search_content);
        Servers.waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(word, ((VerticalBookAdapter) again.getAdapter()).getItem(0).getTitle());
        // two searches started at once each run their own word
        SearchResultActivity.start(search, word);
        // Both intents are started before either result activity exists. The first, built after
        // the second start, must still search its own word.
        Intent firstSearch = shadowOf(search).getNextStartedActivity();
        SearchResultActivity.start(search, "zqxjvw");
        final RecyclerView first = Robolectric.buildActivity(SearchResultActivity.class, firstSearch).setup().get()
                .findViewById(R.id.search_content);
        Servers.waitFor(() -> first.getAdapter().getItemCount() > 0);
        assertEquals(word, ((VerticalBookAdapter) first.getAdapter()).getItem(0).getTitle());

        // After the restart the history still holds two entries, though the hot word was searched
        // more than once. It now comes first, since its search from the history row was the latest
        // of the recorded ones.
        AppReset.newProcess();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final TagGroup reopened = search.findViewById(R.id.search_tg_hot);
        Servers.waitFor(() -> reopened.getChildCount() == 6);
        assertEquals(2, history(search).size());
        assertEquals(word, history(search).get(0));
        // The clear button empties the list at once, with no restart needed.
        search.findViewById(R.id.search_clean_record).performClick();
        assertTrue(history(search).isEmpty());

        Servers.reply("booksearch", plain -> null); // a page that is no reply, as a hotspot's login page
        // With that reply the result screen shows its retry text instead of the empty-state text.
        enter(search, word);
        final RefreshLayout failed = openResult(search).findViewById(R.id.refresh_layout);
        Servers.waitFor(() -> shows(failed, "加载失败，点击重试"));
    }
}
