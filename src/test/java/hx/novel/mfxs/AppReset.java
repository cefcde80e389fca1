package hx.novel.mfxs;

import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.model.local.LocalRepository;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.util.AppManager;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookShelfSync;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.ToastUtils;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next, while each test gets a new
 * application: the app's singletons are dropped so that each test starts like a new process. The
 * new application opens a new database in the new test's files.
 */
public final class AppReset {

    public static void newProcess() throws Exception {
        AppManager.getInstance().finishAll();
        for (Class<?> type : new Class<?>[]{AppPreferences.class, RxBus.class, HttpClient.class,
                BookDao.class, LocalRepository.class, ReadSettings.class, BookShelfSync.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field toast = ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }
}
