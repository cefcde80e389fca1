/*
 * Serializable chapter record of a book. A shelf book's chapters are fetched through
 * BookChapterDao in CollBookBean.getBookChapters, and they cross screens inside CollBookBean's
 * Parcel as Serializable values.
 */
package hx.novel.mfxs.model.bean;

import java.io.Serializable;

/**
 * A chapter of a book: its title, its link (the chapter's id on the server), and isVip 1 when it
 * must be paid for.
 */
public class BookChapterBean implements Serializable {
    /**
     * A boxed Long, so it can be left null.
     */
    private Long id;
    private String bookId;
    private String title;
    private String link;
    /**
     * An int, not a boolean: 1 marks a paid chapter per the class comment, and nothing here checks
     * other values.
     */
    private int isVip;
    /**
     * The field and both accessors share the spelling unreadble; keep them matched if any of them
     * is renamed.
     */
    private boolean unreadble;
    /**
     * Fixed, so chapters serialized earlier still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public BookChapterBean() {
    }

    /**
     * Fills every field, id included, for code that rebuilds a chapter from stored values.
     */
    public BookChapterBean(Long id, String bookId, String title, String link, int isVip,
            boolean unreadble) {
        this.id = id;
        this.bookId = bookId;
        this.title = title;
        this.link = link;
        this.isVip = isVip;
        this.unreadble = unreadble;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public boolean getUnreadble() {
        return unreadble;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }
}
