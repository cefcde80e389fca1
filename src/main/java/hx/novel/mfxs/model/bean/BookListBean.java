/*
 * Plain holder for one entry of a book list. One class serves both books and ad slots, and isAd
 * tells a reader of the list which kind an entry is.
 */
package hx.novel.mfxs.model.bean;

/**
 * A book in a list of the store, the rankings, the search results or the detail page's related
 * books; ad marks the list slot that holds an ad instead of a book.
 */
public class BookListBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String desc;
    /**
     * subCategoryId is the kind of id ApiUrls.pagedBookListUrl takes; subCategoryName is held
     * beside it as text.
     */
    private int subCategoryId;
    private String subCategoryName;
    /**
     * boilingNumber and bookPrice stay 0 when never set, so a 0 may mean unset.
     */
    private int boilingNumber;
    private int bookPrice;
    /**
     * False by default, so a bean built without setAd counts as a book.
     */
    private boolean ad;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public int getBoilingNumber() {
        return boilingNumber;
    }

    public void setBoilingNumber(int boilingNumber) {
        this.boilingNumber = boilingNumber;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(int bookPrice) {
        this.bookPrice = bookPrice;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
