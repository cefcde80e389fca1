/*
 * Long-click handler for one data row of a HeaderFooterAdapter: it turns the bound adapter
 * position into an item index by subtracting the header count, passes it to the registered
 * listener and then to the adapter's onItemLongClick hook.
 */
package hx.novel.mfxs.ui.base;

import android.view.View;

/**
 * 条目长按事件
 */

final class ItemLongClickListener implements View.OnLongClickListener{
    private final HeaderFooterAdapter adapter;
    private final int position;

    private ItemLongClickListener(HeaderFooterAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnLongClickListener create(HeaderFooterAdapter adapter,int position) {
        return new ItemLongClickListener(adapter,position);
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays false when no listener is set, so the long press is then not consumed.
        boolean consume = false;
        if (adapter.itemLongClickListener != null) {
            consume = adapter.itemLongClickListener.onItemLongClick(v, position - adapter.headers.size());
        }
        adapter.onItemLongClick(v, position - adapter.headers.size());
        return consume;
    }
}
