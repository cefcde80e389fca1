/*
 * Builds each fragment's view from getLayoutId and binds it, then runs the hooks from
 * onViewCreated once the view exists. Rx subscriptions added through addDisposable are disposed in
 * onDestroyView along with the unbinding, so they end with the view rather than with the fragment.
 */
package hx.novel.mfxs.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import hx.novel.mfxs.util.ScreenUtil;

/**
 * Base of the app's fragments: the layout with its bound views, then initData, initView,
 * bindListeners and refreshData in that order.
 */
public abstract class BaseFragment extends Fragment {
    private CompositeDisposable disposables;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike BaseActivity's, initView here receives the saved state too.
        initData(savedInstanceState);
        initView(savedInstanceState);
        bindListeners();
        refreshData();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void bindListeners() {
    }

    protected void refreshData() {
    }

    protected void addDisposable(Disposable disposable) {
        // Created on first use, as in BaseActivity.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.dispose();
        }
        // Unbinding here drops the bound view references along with the view they point into.
        unbinder.unbind();
    }
}
