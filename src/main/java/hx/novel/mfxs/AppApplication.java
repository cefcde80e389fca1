package hx.novel.mfxs;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hx.novel.mfxs.model.gen.DaoMaster;
import hx.novel.mfxs.model.gen.NovelDaoSession;

/**
 * The application: keeps the one instance that preferences, toasts and the network helpers use,
 * the session of the app's database, opened once at start, and the WeChat API of the login.
 */
public class AppApplication extends MultiDexApplication {
    private static final String DB_NAME = "FreeNovel.db";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI wxApi;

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
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    }
}
