/*
 * Declares a single load of book categories and a view that receives the male and female category
 * lists together in one call, or a load error.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookClassifyBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface ClassifyContract {
    interface Presenter  extends MvpContract.Presenter<ClassifyContract.View> {
        void loadClassify();
    }

    interface View extends MvpContract.ViewCallbacks {
        void showClassify(List<BookClassifyBean> maleClassify, List<BookClassifyBean> femalClassify);
        void showLoadError();
    }
}
