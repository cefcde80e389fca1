package hx.novel.mfxs.model.bean;

/**
 * A row of the table of authors that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class AuthorBean {
    private Long id;

    public AuthorBean() {
    }

    public AuthorBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
