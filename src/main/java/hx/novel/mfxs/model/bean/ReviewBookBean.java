package hx.novel.mfxs.model.bean;

/**
 * A row of the table of book reviews that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class ReviewBookBean {
    private Long id;

    public ReviewBookBean() {
    }

    public ReviewBookBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
