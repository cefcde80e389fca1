package hx.novel.mfxs.model.bean;

/**
 * A row of the table of reading records that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class ReadRecord {
    private Long id;

    public ReadRecord() {
    }

    public ReadRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
