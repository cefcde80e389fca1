package hx.novel.mfxs.widget.page;

/**
 * A chapter as the reader pages it. The link is the chapter's id on the server.
 */
public class PageChapter {
    private String bookId;
    private String title;
    private String link;
    private int isVip;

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

    public String getChapterId() {
        return link;
    }

    public int getVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
