package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Comments for a book, with paging and sort order, and likes of a comment.
 */
public interface BookCommentContract {
    interface Presenter extends MvpContract.Presenter<BookCommentContract.View2> {
        /**
         * sort 1 hot, 0 by time.
         */
        void loadComments(String bookId, int page, int sort, int type);
        void loadBookDetail(String bookId);
        void likeComment(String commentId);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showComments(List<CommentBookBean> list);
        void showBookDetail(BookDetailBean detail);
        void onShow();
        void onHide();
    }
}
