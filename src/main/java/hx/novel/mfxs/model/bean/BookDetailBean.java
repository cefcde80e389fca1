/*
 * Holds a book's detail page data and turns it into a CollBookBean for the shelf or the reader
 * through getCollBookBean. Only the id, title, author, intro, cover, last chapter and limited-free
 * flag carry over. The score, price, word and chapter counts, the expiry seconds and the end flags
 * stay on the detail.
 */
package hx.novel.mfxs.model.bean;

/**
 * A book's detail as the server sends it; isLimitedTimeFree 1 marks a limited-time free book.
 */
public class BookDetailBean {
    /**
     * The book's id; getCollBookBean copies it as the shelf book's _id.
     */
    private String _id;
    private String title;
    private String author;
    private String cover;
    /**
     * The full introduction; getCollBookBean stores it as the shelf book's short intro, since this
     * class has no separate short one.
     */
    private String longIntro;
    private int chaptersCount;
    private String subCategoryName;
    /**
     * An int flag: getCollBookBean treats only 1 as limited-free, and 0, 2 or any other value maps
     * to false.
     */
    private int isLimitedTimeFree;
    /**
     * Seconds until the free period ends, held as a long; getCollBookBean does not copy it, so the
     * shelf book keeps only the flag.
     */
    private long limitedTimeFreeExpSecond;
    /**
     * score and totalWord are strings, not numbers; parse them before any arithmetic.
     */
    private String score;
    private String totalWord;
    private int isFinish;
    private String price;
    /**
     * isEnd is a boolean and isFinish an int; this class does not derive either one from the
     * other.
     */
    private boolean isEnd;
    private boolean hasCp;
    private String lastChapter;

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

    public String getLongIntro() {
        return longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public int getIsLimitedTimeFree() {
        return isLimitedTimeFree;
    }

    public void setIsLimitedTimeFree(int isLimitedTimeFree) {
        this.isLimitedTimeFree = isLimitedTimeFree;
    }

    public long getLimitedTimeFreeExpSecond() {
        return limitedTimeFreeExpSecond;
    }

    public void setLimitedTimeFreeExpSecond(long limitedTimeFreeExpSecond) {
        this.limitedTimeFreeExpSecond = limitedTimeFreeExpSecond;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalWord() {
        return totalWord;
    }

    public void setTotalWord(String totalWord) {
        this.totalWord = totalWord;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    /** A new shelf book made of this detail, with no chapters yet. */
    public CollBookBean getCollBookBean() {
        // A fresh bean on each call, so changes to it never reach this detail. It has no
        // daoSession, so its getBookChapters returns null until chapters are set.
        CollBookBean bean = new CollBookBean();
        bean.set_id(_id);
        bean.setTitle(title);
        bean.setAuthor(author);
        bean.setShortIntro(longIntro);
        bean.setCover(cover);
        bean.setLastChapter(lastChapter);
        // For example, isLimitedTimeFree 1 gives true and 0 gives false.
        bean.setIsLimitFree(isLimitedTimeFree == 1);
        return bean;
    }
}
