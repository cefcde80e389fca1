/*
 * Serializable holder of one chapter's text and facts, written whole into the reader's chapter
 * cache. Every value is a String, so isVip, price and wordCount need parsing before any numeric
 * use.
 */
package hx.novel.mfxs.model.bean;

import java.io.Serializable;

/**
 * A chapter's text and facts. The reader caches it serialized, with every value encrypted, in the
 * chapter's .nb file.
 */
public class ChapterInfoBean implements Serializable {
    /**
     * Fixed, so cached .nb files written earlier still deserialize after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 1L;

    private String bookId;
    private String chapterId;
    /**
     * The chapter's text itself.
     */
    private String details;
    private String isVip;
    private String price;
    private String wordCount;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }
}
