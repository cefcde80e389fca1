package hx.novel.mfxs.ui.base;

import android.os.Bundle;
import android.view.View;

/**
 * A fragment with a presenter: it is created and attached before initData, and detached with the
 * views.
 */
public abstract class BaseMVPFragment<T extends MvpContract.Presenter> extends BaseFragment {
    protected T presenter;

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attach(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /** The banner's height: 750 x 292 scaled to the screen's width. */
    protected int getScaledHeight() {
        return (int) (getResources().getDisplayMetrics().widthPixels / 750.0 * 292);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }
}
