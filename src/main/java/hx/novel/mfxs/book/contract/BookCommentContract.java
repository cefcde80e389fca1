package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Comments for a book, filtered by chapter, with paging and sort order.
 */
public interface BookCommentContract {
    interface Presenter extends MvpContract.Presenter<BookCommentContract.View2> {
        /**
         * pageNo and sort are passed through as given.
         */
        void loadComments(String bookId, int chapterId, int pageNo, int sort);
        void loadBookDetail(String bookId);
        void loadSimilarBooks(String bookId);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showComments(List<CommentBookBean> list);
        void showBookDetail(BookDetailBean detail);
        void onShow();
        void onHide();
    }
}
