package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import hx.novel.mfxs.util.RemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app against the stand-in server (stubs/server/start.sh must have started it): the online
 * settings.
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
}
