package hx.novel.mfxs.model.bean;

/**
 * A row of the table of user data that the database session keeps; nothing in the app reads or
 * writes one yet.
 */
public class UserInfoBean {
    private Long id;

    public UserInfoBean() {
    }

    public UserInfoBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
