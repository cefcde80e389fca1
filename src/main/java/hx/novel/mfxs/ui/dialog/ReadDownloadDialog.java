/*
 * Shows a dialog anchored to the bottom of the screen with three ways to queue chapter downloads
 * for a book: the next 50 chapters from the current position, the chapters from the current one to
 * the end, or all chapters. The caller first passes the book and current chapter index through
 * setBookAndChapter. refreshData then attaches click listeners to the three layout rows. Each
 * handler checks the book, builds a DownloadTaskBean and passes it to the TaskDispatcher
 * singleton, and every handler closes the dialog whether or not a task was queued.
 */
package hx.novel.mfxs.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.TaskDispatcher;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.ui.base.BaseDialog;
import hx.novel.mfxs.util.ToastUtils;

public class ReadDownloadDialog extends BaseDialog {
    @BindView(R.id.download_50_chapter)
    LinearLayout download50Chapter;
    @BindView(R.id.download_last_chapter)
    LinearLayout downloadLastChapter;
    @BindView(R.id.download_all_chapter)
    LinearLayout downloadAllChapter;
    /**
     * Book to download from and the reader's current chapter index. They stay null and 0 until
     * setBookAndChapter runs, so a tap before that goes to the toast branch.
     */
    CollBookBean book;
    int chapterIndex;
    private final String tag = "ReadDownloadDialog";
    private Unbinder unbinder2;

    public ReadDownloadDialog(@NonNull Context context) {
        super(context, R.style.ReadSettingDialog);
    }
    /**
     * Must be called before the user taps an option. The index is used unchanged as the start
     * position by the 50-chapter and to-the-end options.
     */
    public void setBookAndChapter(CollBookBean book,int index){
        this.book=book;
        this.chapterIndex=index;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLayout();
    }

    /**
     * Stretches the window to the screen width, lets its height follow the content and pins it to
     * the bottom edge, so the dialog shows as a panel along the bottom.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.BOTTOM;
        window.setAttributes(layout);
    }
    @Override
    protected void refreshData() {
        // Each listener is built from this dialog, one per row, for the next-50, all and
        // to-the-end options.
        download50Chapter.setOnClickListener(ReadDownloadNextClickListener.create(this));
        downloadAllChapter.setOnClickListener(ReadDownloadAllClickListener.create(this));
        downloadLastChapter.setOnClickListener(ReadDownloadLastClickListener.create(this));
    }

    /**
     * Unlike the other two handlers, this one reports its analytics event before the check, so the
     * event is counted even when no task is queued.
     */
    void DownloadNext(View view) {
        MobclickAgent.onEvent(getContext(), "download_50");
        // The same check is used by all three handlers: the book, its id, its title and a
        // non-empty chapter list are all required, otherwise only the toast is shown.
        if (book != null && book.get_id() != null && book.getTitle() != null
                && book.getBookChapters() != null && book.getBookChapters().size() != 0) {
            // next 50 chapters starting at the current one
            DownloadTaskBean bean = new DownloadTaskBean();
            bean.setTaskName(book.getTitle());
            bean.setBookId(book.get_id());
            bean.set50BookChapters(book.getBookChapters(), chapterIndex);
            // The end marker is worked out from the start index alone, without the chapter count,
            // e.g. index 10 gives 60.
            bean.setLastChapter(chapterIndex + 50);
            TaskDispatcher.getInstance().dispatch(bean);
            dismiss();
        } else {
            // Shown when the check fails, and the dialog is still dismissed.
            ToastUtils.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            dismiss();
        }
    }

    void DownloadAll(View view) {
        if (book != null && book.get_id() != null && book.getTitle() != null
                && book.getBookChapters() != null && book.getBookChapters().size() != 0) {
            MobclickAgent.onEvent(getContext(), "download_all");
            DownloadTaskBean bean = new DownloadTaskBean();
            bean.setTaskName(book.getTitle());
            bean.setBookId(book.get_id());
            bean.setBookChapters(book.getBookChapters());
            // For a full download the end marker is the list size, e.g. a book with 120 chapters
            // gives 120.
            bean.setLastChapter(book.getBookChapters().size());
            TaskDispatcher.getInstance().dispatch(bean);
            dismiss();
        } else {
            ToastUtils.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            dismiss();
        }
    }

    void DownloadLast(View view) {
        if (book != null && book.get_id() != null && book.getTitle() != null
                && book.getBookChapters() != null && book.getBookChapters().size() != 0) {
            MobclickAgent.onEvent(getContext(), "download_last");
            // remaining chapters from the current one to the end
            DownloadTaskBean bean = new DownloadTaskBean();
            bean.setTaskName(book.getTitle());
            bean.setBookId(book.get_id());
            bean.setLastBookChapters(book.getBookChapters(), chapterIndex);
            // The end marker is the total chapter count, while setLastBookChapters receives the
            // current index as the start.
            bean.setLastChapter(book.getBookChapters().size());
            TaskDispatcher.getInstance().dispatch(bean);
            dismiss();
        } else {
            ToastUtils.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            dismiss();
        }
    }

}
