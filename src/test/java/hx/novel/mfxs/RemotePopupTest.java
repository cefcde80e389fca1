/*
 * Checks the pop-ups a start can open from the server's settings and the push tag the main screen
 * sets. Before each test, two static waits in LaunchActivity and WidgeActivity are set to zero by
 * reflection. After each test they return to 60000 and 12000 ms, and the server's three settings
 * are cleared. The start helper launches, answers the permission request with denials, waits for
 * the request that marks the check, then polls the application's started intents for the pop-up
 * class. A null result means that pop-up was not opened.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import hx.novel.mfxs.ui.activity.LaunchActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.activity.WidgetAlertActivity;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.RemoteConfig;

import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import window.example.dispatch.RegulateActivity;
import window.example.dispatch.WidgeActivity;
import window.example.dispatch.util.OnlineParameterRequest;

/**
 * The remote pop-ups of a start (J28): the server's notice in WidgetAlertActivity and the rate-us
 * prompt of window.example.dispatch; the push tag of the main screen (J30). The start's checks
 * wait 60 s and 12 s: the tests set those waits to nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePopupTest {
    /**
     * Title the rate-us prompt is expected to show.
     */
    private static final String NOTICE = "喜欢这个应用吗？去应用市场给我们一个好评吧！";

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
        delays(0, 0);
    }

    @After
    public void resetSettings() throws Exception {
        delays(60000, 12000);
        Servers.settings("{\"弹窗公告\": null, \"好评引导\": null, \"好评时间\": null}");
    }

    /**
     * Both fields are static, hence the null target; a renamed field makes getDeclaredField throw
     * NoSuchFieldException and fail the setup.
     */
    private static void delays(long popup, long prompt) throws Exception {
        Field field = LaunchActivity.class.getDeclaredField("popupDelay");
        field.setAccessible(true);
        field.set(null, popup);
        field = WidgeActivity.class.getDeclaredField("checkDelay");
        field.setAccessible(true);
        field.set(null, prompt);
    }

    /** A start; returns the pop-up it opened once the check counted by the request is done. */
    private static <T extends Activity> T start(Class<T> popup, String request) throws Exception {
        int before = Servers.requests(request);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        // The last permission request is answered with two denials; the start goes on after the
        // answer.
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Waits until that request's counter rises above its value from before the start, so the
        // check has reached the server.
        Servers.waitFor(() -> Servers.requests(request) > before);
        // A one-element array lets the lambda store the match, since a lambda may only capture
        // effectively final locals.
        Intent[] found = {null};
        Callable<Boolean> opened = () -> {
            // Drains every recorded intent and keeps the last one for the pop-up class; intents
            // with no component, such as one opening a link, are skipped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && popup.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        };
        // Up to ten polls 50 ms apart after the request was seen; if none finds the pop-up, the
        // helper returns null.
        for (int i = 0; i < 10 && !opened.call(); i++) {
            Thread.sleep(50);
        }
        return found[0] == null ? null : Robolectric.buildActivity(popup, found[0]).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @Test
    public void serversNoticeShowsTheAlertUntilItIsAnswered() throws Exception {
        String settings = "/zsjh/settings/hx.novel.mfxs";
        // The fields split by | appear as the message, the cancel text, the confirm text and the
        // link opened on confirm; the later notice has no link.
        Servers.settings("{\"弹窗公告\": \"新版本上线|以后再说|去看看|http://share.example/app/android/share/novel.html\"}");
        WidgetAlertActivity alert = start(WidgetAlertActivity.class, settings);
        assertEquals("新版本上线", text(alert, R.id.alert_tv));
        assertEquals("以后再说", text(alert, R.id.cancel_tv));
        assertEquals("去看看", text(alert, R.id.confirm_tv));
        click(alert, R.id.confirm_ll);
        assertEquals("http://share.example/app/android/share/novel.html", shadowOf(alert).getNextStartedActivity().getDataString());
        assertTrue(alert.isFinishing());
        // The answered message is stored, and the same notice on the next start opens no alert.
        assertEquals("新版本上线", AppPreferences.getInstance().getString("AlertText"));
        assertNull(start(WidgetAlertActivity.class, settings));

        Servers.settings("{\"弹窗公告\": \"给个好评吧|不了|好的\"}");
        // With startTime at 2, cancelling raises it to 3, and the notice then stays hidden on the
        // next start.
        AppPreferences.getInstance().putInt("startTime", 2);
        click(start(WidgetAlertActivity.class, settings), R.id.cancel_ll);
        assertEquals(3, AppPreferences.getInstance().getInt("startTime", 0));
        assertNull(start(WidgetAlertActivity.class, settings));
    }

    @Test
    public void rateUsPromptShowsForANewerNoticeAndNotAgainAfterAnAnswer() throws Exception {
        String check = "/android/commentwindow/";
        Servers.settings("{\"好评引导\": 1}");
        // Online parameters are fetched before the start, so the prompt setting of 1 is in effect
        // for the check.
        RemoteConfig.getInstance().fetchOnlineParams();
        RegulateActivity prompt = start(RegulateActivity.class, check);
        assertEquals(NOTICE, text(prompt, window.example.mylibrary.R.id.title_text));
        click(prompt, window.example.mylibrary.R.id.cancel_layout);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isFinishing());
        // After the cancel, three preference files hold the notice's time, its title and a count
        // of 1, and the next start shows no prompt.
        assertEquals("2024-01-01 10:00:00", prefs("TimeSet").getString("CurrentTime", null));
        assertEquals(NOTICE, prefs("TitleSet").getString("TitleText", null));
        assertEquals(1, prefs("BiQuGeNovelSP").getInt("CountSet", 0));
        assertNull(start(RegulateActivity.class, check));

        // A notice time newer than the stored one brings the prompt back; confirming opens the
        // app's store page and stores the newer time.
        Servers.settings("{\"好评时间\": \"2024-06-01 10:00:00\"}");
        prompt = start(RegulateActivity.class, check);
        click(prompt, window.example.mylibrary.R.id.confirm_layout);
        assertEquals("market://details?id=hx.novel.mfxs", shadowOf(prompt).getNextStartedActivity().getDataString());
        assertEquals("2024-06-01 10:00:00", prefs("TimeSet").getString("CurrentTime", null));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals("event download")));
        assertNull(start(RegulateActivity.class, check));
    }

    @Test
    public void aNoticeDatedInAnotherFormShowsNoPromptAndEndsTheCheck() throws Exception {
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on another thread would otherwise go unseen, so the default handler records it;
        // the finally block restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Stored as if a prompt had already been answered, while the server's new time has no
            // time-of-day part.
            prefs("BiQuGeNovelSP").edit().putInt("CountSet", 1).commit();
            prefs("TimeSet").edit().putString("CurrentTime", "2024-01-01 10:00:00").commit();
            Servers.settings("{\"好评引导\": 1, \"好评时间\": \"2024-06-01\"}");
            RemoteConfig.getInstance().fetchOnlineParams();
            assertNull(start(RegulateActivity.class, "/android/commentwindow/"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void aCheckNotYetAnsweredIsNoPromptChannel() {
        // initRequest runs on one instance and isOpenDialog on a fresh one, which must report no
        // dialog.
        new OnlineParameterRequest().initRequest();
        assertFalse(new OnlineParameterRequest().isOpenDialog());
    }

    @Test
    public void mainTagsTheDeviceWithTheStoresSexForPushes() {
        // Store sex 1 adds its tag; after switching to 2, the tag set holds only the tag for 2.
        AppPreferences.getInstance().putInt("is_store_enter_sex", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getTagManager().getTags().contains("女"));
        // the store switched to male: the next start leaves the male tag alone
        AppPreferences.getInstance().putInt("is_store_enter_sex", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Collections.singleton("男"), PushAgent.getInstance(RuntimeEnvironment.getApplication()).getTagManager().getTags());
    }
}
