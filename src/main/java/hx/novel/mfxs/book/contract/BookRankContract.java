package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Ranking pages per type and sub-category.
 */
public interface BookRankContract {
    interface Presenter extends MvpContract.Presenter<BookRankContract.View2> {
        void loadRankPage(int type, int subCategoryId);
        void loadRank(int subCategoryId);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        /**
         * Carries a head book, a recommend list and a ranking list for one type.
         */
        void showRank(int type, BookListBean head, List<BookListBean> recommend, List<BookListBean> rank);
        void showRankBooks(List<BookListBean> rank);
        void complete();
        void showError();
    }

}
