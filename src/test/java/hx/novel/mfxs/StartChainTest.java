package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;

import hx.novel.mfxs.event.TextEvent;
import hx.novel.mfxs.model.bean.DayNightBean;
import hx.novel.mfxs.ui.activity.GuidePageActivity;
import hx.novel.mfxs.ui.activity.LaunchActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.util.AppPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start chain: splash, then the guide on a first run or the main screen later; the main
 * screen's night-mode switch, its toasts and its double back press.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    private Intent launchAndWait(long millis) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideWhereTheSexIsPickedThenMain() {
        Intent next = launchAndWait(1200);
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_page_vp)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guidepage_sex_female).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppPreferences.getInstance().getInt("UserSex", 2));
        guide.findViewById(R.id.login_back_btn).performClick();
        assertFalse(AppPreferences.getInstance().getBoolean("isLaunchFrist", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunOpensMainAfterTheSplash() {
        AppPreferences.getInstance().putBoolean("isLaunchFrist", false);
        assertNull(launchAndWait(2700));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightModeSwitchRestartsMainInTheNightTheme() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RxBus.getInstance().post(new DayNightBean(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.getInstance().getBoolean("shared_night_mode", false));
        assertTrue(main.isFinishing());
        Intent restarted = shadowOf(main).getNextStartedActivity();
        MainActivity night = Robolectric.buildActivity(MainActivity.class, restarted).setup().get();
        TypedValue model = new TypedValue();
        night.getTheme().resolveAttribute(R.attr.App_Theme_Model, model, true);
        assertEquals(1, model.data);
    }

    @Test
    public void textEventShowsAToast() {
        Robolectric.buildActivity(MainActivity.class).setup();
        RxBus.getInstance().post(new TextEvent("已加入书架"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
