/*
 * Holds the server's answer on whether one chapter must be paid for. Callers can read only the
 * chapter id, the limited-free flag and the user reward flag; the other fields have setters alone.
 */
package hx.novel.mfxs.model.bean;

/**
 * Whether a chapter must be paid for: VIP, limited-time free or freed by a user reward.
 */
public class ChapterStatusBean {
    private String bookid;
    private String chapterId;
    private String chapterTitle;
    private int isVip;
    /**
     * Int flags that stay 0 when never set; the getters return them raw, and the caller decides
     * which values mean free.
     */
    private int isLimitTimeFree;
    private int userFreeReward;

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIsLimitTimeFree(int isLimitTimeFree) {
        this.isLimitTimeFree = isLimitTimeFree;
    }

    public void setUserFreeReward(int userFreeReward) {
        this.userFreeReward = userFreeReward;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getIsLimitTimeFree() {
        return isLimitTimeFree;
    }

    public int getUserFreeReward() {
        return userFreeReward;
    }
}
