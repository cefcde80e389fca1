package hx.novel.mfxs;

import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.local.LocalRepository;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.util.AppManager;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookShelfSync;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.ToastUtils;

import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.List;

import promo.advertising.system.listener.AdConfigBuilder;
import window.example.dispatch.RegulateActivity;
import window.example.dispatch.WidgeActivity;
import zsjh.advertising.system.loader.BaseAdManager;
import zsjh.advertising.system.loader.BookCoverAdManager;
import zsjh.advertising.system.loader.SpreadAdManager;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new
 * application: the app's singletons are dropped so that each test starts like a new process. The
 * new application opens a new database in the new test's files.
 */
public final class AppReset {

    public static void newProcess() throws Exception {
        AppManager.getInstance().finishAll();
        // The waiting threads of the last app (its splash, pop-up checks and splash ad) end with it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().matches("(.*\\.LaunchActivity|.*\\.WidgeActivity|.*\\.SpreadAdManager)\\$.*")) {
                    thread.interrupt();
                }
            }
        }
        for (Class<?> type : new Class<?>[]{AppPreferences.class, RxBus.class, HttpClient.class,
                BookDao.class, LocalRepository.class, ReadSettings.class, BookShelfSync.class, PushAgent.class,
                AdConfigBuilder.class, SpreadAdManager.class, BookCoverAdManager.class, TaskDispatcher.class}) {
            set(type, "instance", null);
        }
        for (String ads : new String[]{"spreadAds", "bannerAds", "feedAds", "bookCoverAds", "gdtAds"}) {
            Field field = BaseAdManager.class.getDeclaredField(ads);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        set(BaseAdManager.class, "listener", null);
        set(WidgeActivity.class, "mInstance", null);
        set(RegulateActivity.class, "umUtil", null);
        set(ToastUtils.class, "toast", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
