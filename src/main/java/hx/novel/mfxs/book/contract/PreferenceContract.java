package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

import java.util.Map;

/**
 * Loads and saves preferences as string parameter maps.
 */
public interface PreferenceContract {
    interface Presenter extends MvpContract.Presenter<PreferenceContract.View2> {
        void loadPreferences(Map<String, String> params);
        void savePreferences(Map<String, String> params);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showMessage(String message);
        void onSaved();
        void onShow();
        void onHide();
    }
}
