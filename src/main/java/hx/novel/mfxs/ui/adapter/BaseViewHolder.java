/*
 * Implements ItemBinder by inflating the layout from getLayoutId and keeping that view and its
 * context, then routing init to initViews and bind to bindData. findById and findView search only
 * that inflated view, so they work only after createView. setVisibility goes to
 * setCheckVisibility, which does nothing unless a subclass overrides it.
 */
package hx.novel.mfxs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row inflated from getLayoutId(): initViews finds its views, bindData fills them.
 */
public abstract class BaseViewHolder<T> implements ItemBinder<T> {
    private View itemView;
    private Context context;

    @Override
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return itemView;
    }

    @Override
    public void init() {
        initViews();
    }

    @Override
    public void bind(T data, int position) {
        bindData(data, position);
    }

    @Override
    public void setVisibility(int visibility) {
        setCheckVisibility(visibility);
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(T data, int position);

    public void onItemClick(int position) {
    }

    public void onItemRecycled(int position) {
    }

    public void setCheckVisibility(int visibility) {
    }

    protected View findById(int id) {
        return itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }
}
