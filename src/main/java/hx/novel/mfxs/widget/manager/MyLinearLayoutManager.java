/*
 * Lays RecyclerView items out in one vertical list, as LinearLayoutManager does, adding nothing.
 */
package hx.novel.mfxs.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's vertical list layout.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
