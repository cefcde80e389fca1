/*
 * MVP pair for the head picture upload: the presenter takes a local file path, and the view hears
 * of success, of failure with a message, or of the end of loading.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Uploads the user's head picture.
 */
public interface HeadPicContract {
    interface Presenter  extends MvpContract.Presenter<HeadPicContract.View2> {
        void uploadHeadPic(String path);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showUploadError(String message);
        void onHeadPicUploaded();
        void hideLoading2();
    }
}
