package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.ui.base.MvpContract;

/**
 * Posts a reader's comment on a book with its grade.
 */
public interface CommentContract {
    interface Presenter extends MvpContract.Presenter<CommentContract.View2> {
        void postComment(String bookId, int grade, String content);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void onCommentPosted();
        void onShow();
        void onHide();
    }
}
