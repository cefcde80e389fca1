package hx.novel.mfxs.model.bean;

/**
 * Event that switches night mode on (open) or off.
 */
public class DayNightBean {
    private boolean open;

    public DayNightBean(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
