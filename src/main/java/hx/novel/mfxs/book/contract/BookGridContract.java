package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Book grid selected by a type string.
 */
public interface BookGridContract {
    interface Presenter extends MvpContract.Presenter<BookGridContract.View> {
        void loadBooks(String type);
    }

    interface View extends MvpContract.ViewCallbacks {
        void showLoading();
        void showBooks(List<BookListBean> list);
    }
}
