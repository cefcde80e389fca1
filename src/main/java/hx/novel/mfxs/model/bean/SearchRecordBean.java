package hx.novel.mfxs.model.bean;

/**
 * A searched word and when it was last searched; one row per word.
 */
public class SearchRecordBean {
    private String searchContent;
    private long time;

    public SearchRecordBean() {
    }

    public SearchRecordBean(String searchContent, long time) {
        this.searchContent = searchContent;
        this.time = time;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
