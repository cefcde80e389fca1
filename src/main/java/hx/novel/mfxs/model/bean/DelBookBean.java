package hx.novel.mfxs.model.bean;

/**
 * Event of the bookshelf's edit mode: while it is on, the main tab bar makes room for the delete
 * bar.
 */
public class DelBookBean {
    private boolean editMode;

    public DelBookBean(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }
}
