package hx.novel.mfxs.model.bean;

/**
 * A bookmark in a book: the chapter title and the text where it starts.
 */
public class TxtBookmarkBean {
    private Long id;
    private String title;
    private String contentStart;

    public TxtBookmarkBean() {
    }

    public TxtBookmarkBean(Long id, String title, String contentStart) {
        this.id = id;
        this.title = title;
        this.contentStart = contentStart;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentStart() {
        return contentStart;
    }

    public void setContentStart(String contentStart) {
        this.contentStart = contentStart;
    }
}
