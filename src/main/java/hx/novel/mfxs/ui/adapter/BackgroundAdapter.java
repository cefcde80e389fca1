package hx.novel.mfxs.ui.adapter;

import android.graphics.drawable.Drawable;

import hx.novel.mfxs.ui.holder.ReadBgItemHolder;

import java.util.List;

/**
 * The reading backgrounds of the settings dialog; the checked one shows its mark, and a tap checks
 * the tapped one before the listener hears of it.
 */
public class BackgroundAdapter extends BaseRecyclerAdapter<Drawable> {
    private int checked;

    @Override
    protected ItemBinder<Drawable> createBinder(int viewType) {
        return new ReadBgItemHolder();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Drawable> holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == checked) {
            ((ReadBgItemHolder) holder.binder).showChecked();
        }
    }

    public void refreshItems(List<Drawable> list) {
        setItems(list);
    }

    public void setChecked(int pos) {
        checked = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        setItemClickListener((view, pos) -> {
            setChecked(pos);
            listener.onItemClick(view, pos);
        });
    }
}
