package hx.novel.mfxs.ui.base;

import android.view.View;

/**
 * 条目点击事件
 */

final class ItemClickListener implements View.OnClickListener{
    /**
     * Holds the adapter position from bind time. The item index is derived at click time by
     * subtracting the adapter's current header count.
     */
    private final HeaderFooterAdapter adapter;
    private final int position;

    /**
     * Instantiates a new item click listener.
     *
     * @param adapter the adapter
     * @param position the position
     */
    private ItemClickListener(HeaderFooterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Creates the click listener for the given adapter position.
     *
     * @param adapter the adapter
     * @param position the position
     * @return the click listener
     */
    public static View.OnClickListener create(HeaderFooterAdapter adapter,int position) {
        return new ItemClickListener(adapter,position);
    }

    @Override public void onClick(View view) {
        // The external listener runs first, then the adapter's own onItemClick hook, both with the
        // same item index.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position - adapter.headers.size());
        }
        adapter.onItemClick(view, position - adapter.headers.size());
    }
}
