/*
 * Sets up each screen in onCreate: picks the theme from the stored night flag, registers with
 * AppManager, inflates and binds the layout, then calls the hooks in a fixed order. Subclasses add
 * their Rx subscriptions through addDisposable; onDestroy disposes them, unbinds the views and
 * unregisters the screen.
 */
package hx.novel.mfxs.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import hx.novel.mfxs.R;
import hx.novel.mfxs.util.AppManager;
import hx.novel.mfxs.util.AppPreferences;

/**
 * Base of the app's screens: day or night theme from the stored flag, the layout with its bound
 * views, then initData, initView, the listeners and refreshData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private CompositeDisposable disposables;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the views are
        // inflated with the old one.
        setTheme(AppPreferences.getInstance().getBoolean("shared_night_mode", false)
                ? R.style.AppTheme_Night : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding follows setContentView, so bound views exist before any hook runs.
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
        initListener();
        bindListeners();
        refreshData();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    protected void refreshData() {
    }

    protected void addDisposable(Disposable disposable) {
        // Created on first use, so a screen that never subscribes never allocates one.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        unbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
