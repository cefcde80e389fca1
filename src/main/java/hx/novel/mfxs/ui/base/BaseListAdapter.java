/*
 * Backs a ListView-style widget with an in-memory list, refreshing observers after each mutation,
 * and reuses row views by storing an ItemBinder, made by the subclass's createBinder, in each
 * view's tag.
 */
package hx.novel.mfxs.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hx.novel.mfxs.ui.adapter.ItemBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
    private List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across insertions or removals.
        return i;
    }

    public void addItem(T item){
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItemAt(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Read-only view over the live list: it reflects later changes, and writes through it
        // throw UnsupportedOperationException.
        return Collections.unmodifiableList(items);
    }

    public int getSize() {
        return items.size();
    }

    public void setItems(List<T> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemBinder<T> binder;
        // A new row view gets a binder, is tagged with it and initialised once; a recycled view
        // reuses the tagged binder, so the tag must not be overwritten elsewhere.
        if (null == view) {
            binder = createBinder(getItemViewType(i));
            view = binder.createView(viewGroup);
            view.setTag(binder);
            binder.init();
        } else {
            binder = (ItemBinder<T>) view.getTag();
        }
        binder.bind(getItem(i), i);
        return view;
    }

    protected abstract ItemBinder<T> createBinder(int itemViewType);

    public void clearItems() {
        items.clear();
    }
}
