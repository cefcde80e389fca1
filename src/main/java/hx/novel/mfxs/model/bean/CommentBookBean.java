/*
 * Holds one reader comment on a book as plain fields, each stored by a setter and read back by a
 * getter. The class has no logic, so a field that was never set stays null or zero.
 */
package hx.novel.mfxs.model.bean;

/**
 * A reader's comment on a book, with its grade and like count.
 */
public class CommentBookBean {
    /**
     * The comment's own id is kept as a string, like bookId and userId, so no numeric conversion
     * happens here.
     */
    private String id;
    private String bookId;
    private String userId;
    private String userName;
    private String userPic;
    private String content;
    /**
     * A double, so a fractional grade such as 4.5 is kept as given; no range is checked.
     */
    private double grade;
    /**
     * Both counts are 0 until a setter stores a value, and nothing here stops them from going
     * negative.
     */
    private int goodCount;
    private int replyCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
