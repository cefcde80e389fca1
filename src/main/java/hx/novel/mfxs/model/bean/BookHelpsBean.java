package hx.novel.mfxs.model.bean;

/**
 * A row of the table of book help posts that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class BookHelpsBean {
    private Long id;

    public BookHelpsBean() {
    }

    public BookHelpsBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
