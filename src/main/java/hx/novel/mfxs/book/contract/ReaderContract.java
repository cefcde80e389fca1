/*
 * Declares the reader's presenter and view. The presenter loads or preloads chapter content by
 * chapter id alongside the reader's PageChapter list and is told of load failures. The view is fed
 * chapter lists, chapter info and status, and purchase offers. Unlike the other contracts shown,
 * the outer interface itself extends MvpContract.
 */
package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BuyChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.ChapterStatusBean;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.widget.page.PageChapter;

import java.util.List;

public interface ReaderContract extends MvpContract {
    interface Presenter extends MvpContract.Presenter<View> {
        void loadChapterContent(String chapterId, List<PageChapter> pageChapters);
        void preloadChapter(String chapterId, List<PageChapter> pageChapters);
        void onLoadFailed(boolean loading, String content);
        /**
         * Takes the same arguments as onLoadFailed, plus an index.
         */
        void onLoadFailedAt(boolean loading, String content, int index);
    }

    interface View extends MvpContract.ViewCallbacks {
        void showLoading();
        void showChapters(List<BookChapterBean> chapters);
        /**
         * The same chapter list as showChapters, passed together with an int index.
         */
        void showChaptersAt(List<BookChapterBean> chapters, int index);
        /**
         * The chapter list loaded again after a purchase of buyType chapters.
         */
        void showChaptersAfterBuy(List<BookChapterBean> chapters, int buyType);
        void showChapterInfo(List<ChapterInfoBean> chapterInfo);
        void showChapterStatus(List<ChapterStatusBean> list);
        /**
         * The offers for the chapter: current, next 50, next 100 and all, with the user's coins.
         */
        void showBuyChapterInfo(List<BuyChapterInfoBean> offers);
    }
}
