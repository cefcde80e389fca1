/*
 * Lists download tasks as rows, filling each row in onBindViewHolder after the base binder has
 * run. Each task is matched to a shelf book by id through findBook, over the list given to
 * setCollBooks; the matched book supplies the cover and is what a cover click reports. Both clicks
 * go to the one OnTaskActionListener, which must be set before a row is tapped. addItems appends
 * tasks and setCollBooks swaps the books, and each redraws every row.
 */
package hx.novel.mfxs.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.DownloadItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks, one item_download row each: the book's cover, the task's name, its progress
 * in chapters and its status. The cover opens the book, "删除" asks to delete the task.
 */
public class DownloadingAdapter extends HeaderFooterAdapter<DownloadTaskBean> {
    /** By status: 1 loading, 2 waiting, 3 paused, 4 failed, 5 done. */
    private static final String[] STATUS_TEXTS =
            {"", "下载中", "等待下载", "已暂停，点击继续", "下载失败，点击重试", "已完成"};

    /**
     * Starts empty, so until setCollBooks is called every cover shows the placeholder and ignores
     * clicks.
     */
    private List<CollBookBean> collBooks = new ArrayList<>();
    private OnTaskActionListener taskActionListener;

    public interface OnTaskActionListener {
        void onDeleteClick(String name, int position, DownloadTaskBean downloadTaskBean);

        void onBookClick(CollBookBean collBookBean);
    }

    @Override
    protected ItemBinder<DownloadTaskBean> createBinder(int viewType) {
        return new DownloadItemHolder();
    }

    /** The holder only inflates the row; the task and its book are shown here. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base bind runs first; the lines below then overwrite the row's cover, title,
        // progress and status.
        super.onBindViewHolder(holder, position);
        final DownloadTaskBean task = getItem(position);
        final CollBookBean book = findBook(task.getBookId());
        View row = holder.itemView;
        ImageView cover = (ImageView) row.findViewById(R.id.download_cover);
        // With a null cover model Glide falls back to bg_book_cover, the same image shown while
        // loading.
        Glide.with(row.getContext())
                .load(book == null ? null : book.getCover())
                .placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover)
                .centerCrop().into(cover);
        ((TextView) row.findViewById(R.id.download_title)).setText(task.getTaskName());
        // The bar and the status text both count chapters: at status 3, chapter 12 of 40, the bar
        // is 12/40 full and the text reads 已暂停，点击继续  12/40. The status code indexes STATUS_TEXTS,
        // so it must lie in 0 to 5.
        ProgressBar progress = (ProgressBar) row.findViewById(R.id.download_progress);
        progress.setMax(task.getLastChapter());
        progress.setProgress(task.getCurrentChapter());
        ((TextView) row.findViewById(R.id.download_status)).setText(STATUS_TEXTS[task.getStatus()]
                + "  " + task.getCurrentChapter() + "/" + task.getLastChapter());
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task with no matching shelf book has a cover that ignores clicks.
                if (book != null) {
                    taskActionListener.onBookClick(book);
                }
            }
        });
        row.findViewById(R.id.download_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which stays the same until the row is
                // bound again.
                taskActionListener.onDeleteClick(task.getTaskName(), position, task);
            }
        });
    }

    /**
     * Linear scan of collBooks by id; the first match wins, and null means no match.
     */
    private CollBookBean findBook(String bookId) {
        for (CollBookBean book : collBooks) {
            if (book.get_id().equals(bookId)) {
                return book;
            }
        }
        return null;
    }

    public void addItems(List<DownloadTaskBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public int getItemSize() {
        return getDataCount();
    }

    public void setCollBooks(List<CollBookBean> collBooks) {
        // Keeps the caller's list, not a copy, and redraws so covers and cover clicks pick up the
        // new books.
        this.collBooks = collBooks;
        notifyDataSetChanged();
    }

    public void setOnTaskActionListener(OnTaskActionListener listener) {
        this.taskActionListener = listener;
    }
}
