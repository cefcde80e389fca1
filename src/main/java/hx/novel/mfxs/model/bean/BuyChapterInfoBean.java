/*
 * Holds one offer of the buy panel as the server describes it: the offer's name, its cost and
 * reward, and the user's coin balances shown beside it.
 */
package hx.novel.mfxs.model.bean;

/**
 * One purchase offer of the reader's buy panel: price in coins, the reward it brings and the
 * user's coins; visable 1 shows the offer.
 */
public class BuyChapterInfoBean {
    private String payName;
    /**
     * An int flag rather than a boolean: per the class comment, 1 shows the offer, so test for 1,
     * not for any nonzero value.
     */
    private int visable;
    private int priceCoin;
    /**
     * rewardCoin is a String while priceCoin is an int; parse it before adding it to any coin
     * total.
     */
    private String rewardCoin;
    private String rewardLabel;
    /**
     * userTotalCoin and userBookCoin are two separate balances; this class neither sums them nor
     * compares them with priceCoin.
     */
    private int userTotalCoin;
    private int userBookCoin;
    private int chaptersCount;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getVisable() {
        return visable;
    }

    public void setVisable(int visable) {
        this.visable = visable;
    }

    public int getPriceCoin() {
        return priceCoin;
    }

    public void setPriceCoin(int priceCoin) {
        this.priceCoin = priceCoin;
    }

    public String getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(String rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public int getUserTotalCoin() {
        return userTotalCoin;
    }

    public void setUserTotalCoin(int userTotalCoin) {
        this.userTotalCoin = userTotalCoin;
    }

    public int getUserBookCoin() {
        return userBookCoin;
    }

    public void setUserBookCoin(int userBookCoin) {
        this.userBookCoin = userBookCoin;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }
}
