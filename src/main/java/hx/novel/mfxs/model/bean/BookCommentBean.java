package hx.novel.mfxs.model.bean;

/**
 * A row of the table of book comments that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class BookCommentBean {
    private Long id;

    public BookCommentBean() {
    }

    public BookCommentBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
