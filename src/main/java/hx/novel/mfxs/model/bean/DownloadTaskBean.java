package hx.novel.mfxs.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A download of a book's chapters, named by the book's title: status 1 to 5 (5 done), the chapter
 * reached and the last one. The chapters to fetch are kept in memory only.
 */
public class DownloadTaskBean {
    private String taskName;
    private String bookId;
    private int currentChapter;
    private int lastChapter;
    private int status;
    private transient List<BookChapterBean> bookChapters;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(String taskName, String bookId, int currentChapter, int lastChapter,
            int status) {
        this.taskName = taskName;
        this.bookId = bookId;
        this.currentChapter = currentChapter;
        this.lastChapter = lastChapter;
        this.status = status;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /** The 50 chapters from index start on, or those left when fewer remain. */
    public void set50BookChapters(List<BookChapterBean> chapters, int start) {
        bookChapters = new ArrayList<>(chapters.subList(start, Math.min(start + 50, chapters.size())));
    }

    /** The chapters from index start to the end of the book. */
    public void setLastBookChapters(List<BookChapterBean> chapters, int start) {
        bookChapters = new ArrayList<>(chapters.subList(start, chapters.size()));
    }
}
