package hx.novel.mfxs.model.bean;

/**
 * A shelf book as it is synchronised with the server: its last read chapter id and index; one
 * row per book.
 */
public class SynchroRecordBean {
    private String bookId;
    private int chapterId;
    private int chapterIndex;

    public SynchroRecordBean() {
    }

    public SynchroRecordBean(String bookId, int chapterId, int chapterIndex) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }
}
