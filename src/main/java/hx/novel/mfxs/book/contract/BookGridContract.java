package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Book grid selected by a type string.
 */
public interface BookGridContract {
    interface Presenter extends MvpContract.Presenter<BookGridContract.View2> {
        void loadBooks(String type);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showLoading();
        void showBooks(List<BookListBean> list);
        void showError();
        void hideLoading();
    }
}
