/*
 * Pairs a row's view with the ItemBinder that made it, so an adapter can bind data through the
 * holder later.
 */
package hx.novel.mfxs.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView row that keeps its binder.
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public final ItemBinder<T> binder;

    public ItemViewHolder(View itemView, ItemBinder<T> binder) {
        super(itemView);
        this.binder = binder;
    }
}
