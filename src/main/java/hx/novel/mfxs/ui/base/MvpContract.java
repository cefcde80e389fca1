package hx.novel.mfxs.ui.base;

/**
 * The contracts' common base: a presenter is attached to its view and detached when the screen
 * goes away.
 */
public interface MvpContract {

    interface ViewCallbacks {
    }

    interface Presenter<T> {
        void attach(T view);

        void detach();
    }
}
