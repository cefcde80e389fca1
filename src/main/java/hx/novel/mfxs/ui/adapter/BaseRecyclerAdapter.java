/*
 * Keeps its own list of rows in items and asks a subclass for one ItemBinder per view holder.
 * onCreateViewHolder has the binder make its view and then init it. onBindViewHolder has it bind
 * the item at that position and sets a click handler on the row. setItems and removeItems change
 * items, then call notifyDataSetChanged so the RecyclerView redraws.
 */
package hx.novel.mfxs.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each row made by a binder; a click on a row goes
 * to the item click listener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {
    protected final List<T> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    protected abstract ItemBinder<T> createBinder(int viewType);

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinder<T> binder = createBinder(viewType);
        // createView must run before init, since a binder such as BaseViewHolder looks up its
        // child views in the view that createView made.
        View view = binder.createView(parent);
        binder.init();
        return new ItemViewHolder<>(view, binder);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, final int position) {
        holder.binder.bind(items.get(position), position);
        // The listener field is read when the click happens, not when the row is bound, so a
        // listener set after binding still hears clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        // A read-only view over the live list: later setItems calls show through it, and add or
        // remove throws UnsupportedOperationException.
        return Collections.unmodifiableList(items);
    }

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItems(List<T> list) {
        // removeAll drops every element that equals any element of list, duplicates included.
        items.removeAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
