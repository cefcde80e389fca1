/*
 * Declares loading a book's chapter list with a flag for whether the user is logged in, and a view
 * that either shows the list or reports an error.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface ChapterListContract {
    interface Presenter extends MvpContract.Presenter<ChapterListContract.View> {
        void loadChapters(boolean isLogin, String bookId);
    }

    interface View extends MvpContract.ViewCallbacks {
        void showChapters(List<BookChapterBean> list);
        void showError();
    }
}
