/*
 * Lays RecyclerView items out in spanCount columns, as GridLayoutManager does, adding no behaviour
 * of its own.
 */
package hx.novel.mfxs.widget.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The app's grid layout.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
