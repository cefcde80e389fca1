/*
 * Adds a presenter to BaseActivity's startup: createPresenter runs inside the initData hook and
 * the presenter is attached to this screen, and only then does the no-argument initData run, so
 * subclasses can use it there.
 */
package hx.novel.mfxs.ui.base;

import android.os.Bundle;

/**
 * A screen with a presenter: it is created and attached before initData, and detached on destroy.
 */
public abstract class BaseMVPActivity<T extends MvpContract.Presenter> extends BaseActivity {
    protected T presenter;
    /**
     * The same object as presenter, set alongside it.
     */
    protected T mPresenter;

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = createPresenter();
        mPresenter = presenter;
        presenter.attach(this);
        initData();
    }

    protected void initData() {
    }

    @Override
    protected void initListener() {
        initListeners();
    }

    protected void initListeners() {
    }

    public void showError() {
    }

    public void showLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only after BaseActivity has disposed the subscriptions and unbound the views.
        presenter.detach();
    }
}
