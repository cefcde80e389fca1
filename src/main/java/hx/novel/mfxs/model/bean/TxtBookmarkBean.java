/*
 * Holds one bookmark as plain fields with getters and setters. It has a no-argument constructor
 * and one that takes every field in declaration order.
 */
package hx.novel.mfxs.model.bean;

/**
 * A bookmark in a book: the chapter title and the text where it starts, at a chapter and page of
 * the book.
 */
public class TxtBookmarkBean {
    /**
     * A boxed Long, so it can stay null until an id is assigned; the other numeric fields are
     * primitives that default to 0.
     */
    private Long id;
    private String title;
    private String contentStart;
    private String bookId;
    private int chapter;
    /**
     * The page within the chapter, read together with chapter; neither is checked against any
     * bounds.
     */
    private int pagePos;

    public TxtBookmarkBean() {
    }

    public TxtBookmarkBean(Long id, String title, String contentStart, String bookId, int chapter, int pagePos) {
        this.id = id;
        this.title = title;
        this.contentStart = contentStart;
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentStart() {
        return contentStart;
    }

    public void setContentStart(String contentStart) {
        this.contentStart = contentStart;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
