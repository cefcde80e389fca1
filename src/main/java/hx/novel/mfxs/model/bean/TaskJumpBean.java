package hx.novel.mfxs.model.bean;

/**
 * Event that asks a screen to jump: 1 go read, 2 logged in, 3 share, 4 reward dialog, 5 store sex,
 * 6 recommendation sex, 7 bind phone, 10 new-user guide closed.
 */
public class TaskJumpBean {
    private int id;
    private String title;
    private int bookcoin;
    private int sex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookcoin() {
        return bookcoin;
    }

    public void setBookcoin(int bookcoin) {
        this.bookcoin = bookcoin;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
