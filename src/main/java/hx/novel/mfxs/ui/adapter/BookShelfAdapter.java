package hx.novel.mfxs.ui.adapter;

import android.view.View;

import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.ui.holder.GridBookshelfHolder;
import hx.novel.mfxs.ui.holder.ListBookshelfHolder;

/**
 * The shelf's books as covers in a grid or as rows of a list; in edit mode (setCheckVisibility
 * non-zero) each shows its check box.
 */
public class BookShelfAdapter extends HeaderFooterAdapter<CollBookBean> {
    private boolean listMode;

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    @Override
    protected ItemBinder<CollBookBean> createBinder(int viewType) {
        return listMode ? new ListBookshelfHolder() : new GridBookshelfHolder();
    }

    /** A long press goes to the listener and is consumed, so no click follows it. */
    public void setOnItemLongClickListener(final OnItemClickListener listener) {
        setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                listener.onItemClick(view, position);
                return true;
            }
        });
    }
}
