/*
 * Stores one task-center entry as plain int and string fields, each with a getter and setter.
 * Nothing is checked, so a code outside the documented values of direct or isComplete is stored as
 * given.
 */
package hx.novel.mfxs.model.bean;

/**
 * A task of the task center; direct says which kind it is (0 sign-in, 1 recharge, 2 reading, ...),
 * isComplete 0 open, 1 reward taken, 2 reward ready.
 */
public class TaskCenterBean {
    private int id;
    private int type;
    private int direct;
    private String missionName;
    private String missionDesc;
    /**
     * The reward amount as a whole number, 0 until it is set.
     */
    private int reward;
    /**
     * An int code rather than a boolean because the task has three states; the values are listed
     * in the class comment.
     */
    private int isComplete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getMissionDesc() {
        return missionDesc;
    }

    public void setMissionDesc(String missionDesc) {
        this.missionDesc = missionDesc;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
