package hx.novel.mfxs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills one list row: createView, then init once, then bind for each item shown.
 */
public interface ItemBinder<T> {
    View createView(ViewGroup parent);

    void init();

    void bind(T data, int position);

    /** Shows or hides the row's check box (edit mode). */
    void setVisibility(int visibility);
}
