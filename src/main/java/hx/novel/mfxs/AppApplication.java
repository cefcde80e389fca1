package hx.novel.mfxs;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

/**
 * The application: keeps the one instance that preferences, toasts and the network helpers use.
 */
public class AppApplication extends MultiDexApplication {
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
