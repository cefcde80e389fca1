package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import hx.novel.mfxs.ui.activity.GuidePageActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.RemoteConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app against the stand-in server (stubs/server/start.sh must have started it): the online
 * settings, and the guide page's login by SMS code, whose code the server writes to its log.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void settingsKeepTheAppOnItsPlainPath() {
        RemoteConfig.getInstance().fetchOnlineParams();
        assertFalse(RemoteConfig.getInstance().isSplashAdEnabled());
        assertFalse(RemoteConfig.getInstance().getGuideSetting());
        assertFalse(RemoteConfig.getInstance().isPopupEnabled());
        assertEquals("", RemoteConfig.getInstance().getGdtAppId());
        assertEquals(0, RemoteConfig.getInstance().getAdType());
    }

    @Test
    public void guideLoginTakesOnlyTheCodeTheServerSent() throws Exception {
        final GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_page_vp)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        String phone = "138" + (10000000 + new Random().nextInt(90000000));
        ((EditText) guide.findViewById(R.id.et_login_username)).setText(phone);
        guide.findViewById(R.id.ll_login_getcode).performClick();
        final TextView codeText = guide.findViewById(R.id.tv_login_getcode);
        waitFor(() -> !codeText.getText().toString().equals("获取中…"));

        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(
                new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8));
        assertTrue(m.find());
        String code = m.group(1);

        EditText codeField = guide.findViewById(R.id.et_login_pwd);
        final TextView error = guide.findViewById(R.id.login_error_text);
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        guide.findViewById(R.id.ll_login_common).performClick();
        waitFor(() -> error.getText().toString().equals("用户名或密码错误"));

        codeField.setText(code);
        guide.findViewById(R.id.ll_login_common).performClick();
        waitFor(guide::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("is_login", false));
        assertEquals(phone, AppPreferences.getInstance().getString("UserTel"));
        assertTrue(AppPreferences.getInstance().getInt("ID", 0) > 10000);
    }
}
