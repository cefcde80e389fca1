package hx.novel.mfxs.model.bean;

/**
 * Event that the bookshelf's edit mode changed.
 */
public class EditModeBean {
}
