package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookDetailBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Bookshelf with editing, deleting, grouping and sync.
 */
public interface BookShelfContract {
    interface Presenter extends MvpContract.Presenter<BookShelfContract.View> {
        void loadShelf();
        void editShelf();
        void deleteBooks(List<String> bookIds);
        void selectGroup(int groupId);
        void syncShelf();
    }

    interface View extends MvpContract.ViewCallbacks {
        void showShelf(List<CollBookBean> books);
        /**
         * index is the position of the shelf book that detail updates.
         */
        void showBookUpdate(int index, BookDetailBean detail);
        /**
         * The counts are for the selected group.
         */
        void showGroupStats(int total, int updated, int completed, int removed);
        void showEmpty();
        void hideLoading();
        void onDeleteDone();
        void showError();
    }
}
