/*
 * Declares a paged recommendation load by sex and page number, and a view that receives each page
 * as BookRecomBean items, plus onShow and onHide.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookRecomBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

public interface RecommendListContract {
    interface Presenter extends MvpContract.Presenter<RecommendListContract.View2> {
        void loadRecommendList(int sex, int page);
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showRecommendList(List<BookRecomBean> ranks);
        /** A failed load. */
        void onShow();
        void onHide();
    }
}
