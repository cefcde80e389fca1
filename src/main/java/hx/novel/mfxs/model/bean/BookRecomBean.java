/*
 * Data holder of the recommendation feed that turns itself into a CollBookBean through
 * getCollBookBean. The selection title and picture describe the group the book is shown under, and
 * they are not copied.
 */
package hx.novel.mfxs.model.bean;

/**
 * A book of the recommendation feed, with the picture and title of its selection.
 */
public class BookRecomBean {
    private String bookId;
    private String name;
    private String intro;
    private String bookPicUrl;
    private String selectionTitle;
    private String selectionPictureUrl;
    private int recomendNUmber;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * name and bookPicUrl have no getters here; getCollBookBean is how they reach other code, as
     * the title and the cover.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBookPicUrl(String bookPicUrl) {
        this.bookPicUrl = bookPicUrl;
    }

    public String getSelectionTitle() {
        return selectionTitle;
    }

    public void setSelectionTitle(String selectionTitle) {
        this.selectionTitle = selectionTitle;
    }

    public String getSelectionPictureUrl() {
        return selectionPictureUrl;
    }

    public void setSelectionPictureUrl(String selectionPictureUrl) {
        this.selectionPictureUrl = selectionPictureUrl;
    }

    public void setRecomendNUmber(int recomendNUmber) {
        this.recomendNUmber = recomendNUmber;
    }

    /** A new shelf book made of this entry, for the reader to open. */
    public CollBookBean getCollBookBean() {
        // A new bean with only its id, title, intro and cover set. Its author, last chapter and
        // flags stay null or false, and without a daoSession it has no chapters until some are
        // set.
        CollBookBean bean = new CollBookBean();
        bean.set_id(bookId);
        bean.setTitle(name);
        bean.setShortIntro(intro);
        bean.setCover(bookPicUrl);
        return bean;
    }
}
