package hx.novel.mfxs.widget;

/**
 * The colours of one tag in a TagGroup.
 */
public class TagItem {
    public int backgroundColor;
    public int borderColor;
    public int textColor;
}
