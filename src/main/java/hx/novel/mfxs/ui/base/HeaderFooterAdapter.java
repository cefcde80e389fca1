/*
 * RecyclerView adapter that lays out header views, then data items, then footer views in one
 * position range. Headers and footers are HeaderViewCreator objects whose hashCode serves as their
 * view type, while every data row uses type 0 and is drawn by an ItemBinder from createBinder.
 * Positions become item indexes by subtracting the header count, and each bound data row gets
 * click and long-click listeners that report that index to a registered listener and to the
 * overridable onItemClick and onItemLongClick hooks. Every list mutator except clearItems calls
 * notifyDataSetChanged.
 */
package hx.novel.mfxs.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hx.novel.mfxs.ui.adapter.BaseRecyclerAdapter;
import hx.novel.mfxs.ui.adapter.ItemBinder;
import hx.novel.mfxs.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加头部和底部布局的Adapter
 */

public abstract class HeaderFooterAdapter<T> extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM        = 0;

    protected final List<T> items = new ArrayList<>();

    protected OnItemClickListener        itemClickListener;
    protected BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener;


    /**
     * Package-private so ItemClickListener and ItemLongClickListener can read the header count
     * when converting a position into an item index.
     */
    final ArrayList<HeaderViewCreator> headers = new ArrayList<>(2);
    private final ArrayList<HeaderViewCreator> footers = new ArrayList<>(2);

    /**
     * 0 makes onBindViewHolder pass View.GONE to each data row's binder; any other value passes
     * View.VISIBLE.
     */
    int checkVisibility = 0;//默认加载更多GONE

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only the item type builds an ItemViewHolder; onBindViewHolder casts data-row holders to
        // ItemViewHolder, so data rows must come through this branch.
        if (viewType == TYPE_ITEM) {
            ItemBinder<T> binder = createBinder(viewType);
            View view = binder.createView(parent);
            binder.init();
            viewHolder = new ItemViewHolder<>(view, binder);
        } else {//头部或者是底部
            View view = null;
            // Matches the view type back to a creator by hash code; if several creators share a
            // hash code, the last match wins, and a footer match overrides a header one.
            for (int i = 0; i < headers.size(); i++) {
                HeaderViewCreator creator = headers.get(i);
                if (viewType == creator.hashCode()){
                    view = creator.createView(parent);
                }
            }

            for (int i = 0; i < footers.size(); i++) {
                HeaderViewCreator creator = footers.get(i);
                if (viewType == creator.hashCode()) {
                    view = creator.createView(parent);
                }
            }

            // Anonymous subclass because RecyclerView.ViewHolder is abstract; the header or footer
            // view is filled later through bindView.
            viewHolder = new RecyclerView.ViewHolder(view){};
        }

        return viewHolder;
    }

    @SuppressWarnings("unchecked") @Override public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                                                           final int position) {
        // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 are headers, 2 to 6 map
        // to items 0 to 4, and 7 maps to footer index 7 - 2 - 5 = 0.
        if (position < headers.size()) {
            headers.get(position).bindView(holder.itemView);
        }else if(position < headers.size() + getDataCount()){
            ItemBinder<T> binder = ((ItemViewHolder<T>) holder).binder;
            binder.bind(getItem(position - headers.size()), position - headers.size());
            // The listeners keep the adapter position from this bind and subtract the header count
            // when fired, giving the item index.
            holder.itemView.setOnClickListener(ItemClickListener.create(HeaderFooterAdapter.this, position));
            holder.itemView.setOnLongClickListener( ItemLongClickListener.create(HeaderFooterAdapter.this, position));

            //设置加载更多布局显示与隐藏
            if(checkVisibility == 0){
                binder.setVisibility(View.GONE);
            }else {
                binder.setVisibility(View.VISIBLE);
            }
        } else {
            //底部
            int tailPosition = position - headers.size() - getDataCount();
            footers.get(tailPosition).bindView(holder.itemView);
        }
    }

    /**
     * Must agree with onBindViewHolder's ranges, since onCreateViewHolder picks an item holder or
     * a plain holder from this value.
     */
    @Override public int getItemViewType(int position) {
        if (position < headers.size()) {//头部
            return headers.get(position).hashCode();
        } else if (position < headers.size() + getDataCount()) {//内容
            return TYPE_ITEM;
        } else {//底部
            int tailPosition = position - headers.size() - getDataCount();
            return footers.get(tailPosition).hashCode();
        }
    }

    @Override public int getItemCount() {
        return headers.size() + getDataCount() + footers.size();
    }

    /**
     * Counts only data items, not headers or footers.
     */
    public int getItemSize(){
        return getDataCount();
    }

    /**
     * 被条目点击
     *
     * @param view view
     * @param position position
     */
    protected void onItemClick(View view, int position) {

    }

    /**
     * Called after any registered long-click listener with the item index; it has no say in
     * whether the long press is consumed.
     */
    protected void onItemLongClick(View view, int position) {

    }

    /**
     * Called with TYPE_ITEM only, once per new data-row holder; the binder's view is created and
     * init runs before the holder is built.
     */
    protected abstract ItemBinder<T> createBinder(int viewType);

    /******************************************头部******************************************************/
    public void addHeader(HeaderViewCreator creator) {
        headers.add(creator);
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeHeader(int index) {
        // Takes a header index, not an adapter position; an index outside 0 to size - 1 throws
        // IndexOutOfBoundsException.
        headers.remove(index);
        notifyDataSetChanged();
    }

    public void setHeaders(List<HeaderViewCreator> list) {
        headers.clear();
        headers.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one footer: any earlier footer is replaced.
     */
    public void setFooter(HeaderViewCreator creator) {
        footers.clear();
        footers.add(creator);
        notifyDataSetChanged();
    }

    public void clearFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    /******************************************条目******************************************************/
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItemAt(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void setItems(List<T> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeItems(List<T> deleteItems) {
        // Removes every element equal to any element of deleteItems, per List.removeAll,
        // duplicates included.
        items.removeAll(deleteItems);
        notifyDataSetChanged();
    }

    //设置底部布局隐藏显示
    public void setCheckVisibility(int visibility){
        this.checkVisibility = visibility;
        notifyDataSetChanged();
    }



    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int getDataCount() {
        return items.size();
    }

    /**
     * Same effect as setItems; the parameter shadows the field, so this.items names the adapter's
     * own list.
     */
    public void refreshItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    /**
     * The listener interface for receiving onItemClick events,
     * registered with {@link #setOnItemClickListener(OnItemClickListener)}.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         * @param position the position
         */
        void onItemClick(View view, int position);

    }


    /**
     * Creates and binds the views of headers and footers.
     */
    public interface HeaderViewCreator {
        /**
         * Creates a new View object.
         *
         * @param parent ViewGroup
         * @return the view
         */
        View createView(ViewGroup parent);

        /**
         * Bind view,绑定view
         *
         * @param view View
         */
        void bindView(View view);
    }
}
