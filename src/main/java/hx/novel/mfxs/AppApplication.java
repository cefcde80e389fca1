package hx.novel.mfxs;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import hx.novel.mfxs.model.gen.DaoMaster;
import hx.novel.mfxs.model.gen.NovelDaoSession;

/**
 * The application: keeps the one instance that preferences, toasts and the network helpers use,
 * and the session of the app's database, opened once at start.
 */
public class AppApplication extends MultiDexApplication {
    private static final String DB_NAME = "FreeNovel.db";

    private static AppApplication instance;
    private static NovelDaoSession daoSession;

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static NovelDaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
    }
}
