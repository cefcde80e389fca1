package hx.novel.mfxs.model.bean;

/**
 * A row of the table of shelf records that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class BookShelfRecordBean {
    private Long id;

    public BookShelfRecordBean() {
    }

    public BookShelfRecordBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
