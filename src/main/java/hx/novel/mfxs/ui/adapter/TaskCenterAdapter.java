/*
 * Shows task center entries in a plain list, each row made and filled by a new
 * TaskCenterViewHolder from createBinder, whatever the view type.
 */
package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.ui.holder.TaskCenterViewHolder;

/**
 * The task center's rows: one TaskCenterViewHolder each.
 */
public class TaskCenterAdapter extends BaseRecyclerAdapter<TaskCenterBean> {

    @Override
    protected ItemBinder<TaskCenterBean> createBinder(int viewType) {
        return new TaskCenterViewHolder();
    }
}
