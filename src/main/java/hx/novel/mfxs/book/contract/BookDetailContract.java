/*
 * Declares the book detail screen's presenter and view. The presenter loads a book's detail and
 * its chapters by book id and adds a CollBookBean to the shelf. The view takes the detail together
 * with two BookListBean lists, plus comments or an empty-comments state, chapters, and callbacks
 * around chapter failures and shelf adding.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.CommentBookBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface BookDetailContract {
    interface Presenter extends MvpContract.Presenter<BookDetailContract.View2> {
        void loadDetail(String bookId);
        void loadChapters(String bookId);
        void addToShelf(CollBookBean book);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        /**
         * The books recommended with it and the books of the same type.
         */
        void showDetail(BookDetailBean detail, List<BookListBean> recommended, List<BookListBean> sameType);
        void showComments(List<CommentBookBean> comments);
        void showChapters(List<BookChapterBean> chapters);
        void onChaptersFailed();
        void onAddToShelfFailed();
        void showNoComments();
        /**
         * onAddingToShelf, onAddedToShelf and onAddToShelfFailed are the three shelf-adding
         * callbacks the view offers for addToShelf.
         */
        void onAddingToShelf();
        void onAddedToShelf();
        void onShow();
        void onHide();
    }
}
