/*
 * Holds the attached view and collects Rx subscriptions, so that detach both drops the view
 * reference and disposes every subscription added through addDisposable.
 */
package hx.novel.mfxs.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends MvpContract.ViewCallbacks> implements MvpContract.Presenter<T> {
    protected T view;
    protected CompositeDisposable disposables;

    /**
     * Dispose all.
     */
    protected void disposeAll() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Adds the disposable.
     *
     * @param disposable the disposable
     */
    protected void addDisposable(Disposable disposable) {
        // Created on the first subscription; disposeAll keeps the disposed container, and an
        // RxJava CompositeDisposable disposes anything added to it after that.
        if (this.disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attach(T view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
        disposeAll();
    }

}
