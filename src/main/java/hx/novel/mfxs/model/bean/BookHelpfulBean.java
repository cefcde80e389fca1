package hx.novel.mfxs.model.bean;

/**
 * A row of the table of helpful votes that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class BookHelpfulBean {
    private Long id;

    public BookHelpfulBean() {
    }

    public BookHelpfulBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
