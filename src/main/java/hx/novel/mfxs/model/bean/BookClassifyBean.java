/*
 * Plain holder for one sub-category tile; subCategoryId is the kind of value
 * ApiUrls.pagedBookListUrl takes to list a sub-category's books.
 */
package hx.novel.mfxs.model.bean;

/**
 * A sub-category of the category grid: name, cover and how many books it holds.
 */
public class BookClassifyBean {
    /**
     * bookCount and subCategoryId are ints that stay 0 when never set, so a 0 may mean unset.
     */
    private int bookCount;
    private String categoryName;
    private String coverUrl;
    private int subCategoryId;

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
