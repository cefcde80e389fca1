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

import java.util.Random;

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
        Servers.waitFor(() -> !codeText.getText().toString().equals("获取中…"));

        String code = Servers.smsCode(phone);

        EditText codeField = guide.findViewById(R.id.et_login_pwd);
        final TextView error = guide.findViewById(R.id.login_error_text);
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        guide.findViewById(R.id.ll_login_common).performClick();
        Servers.waitFor(() -> error.getText().toString().equals("用户名或密码错误"));

        codeField.setText(code);
        guide.findViewById(R.id.ll_login_common).performClick();
        Servers.waitFor(guide::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().getBoolean("is_login", false));
        assertEquals(phone, AppPreferences.getInstance().getString("UserTel"));
        assertTrue(AppPreferences.getInstance().getInt("ID", 0) > 10000);
    }
}
