package hx.novel.mfxs.model.bean;

/**
 * A row of the table of collect reports that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class CollectReportBean {
    private Long id;

    public CollectReportBean() {
    }

    public CollectReportBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
