package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.model.bean.TaskJumpBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer of the bus's TaskJumpBean events; each item is cast to TaskJumpBean before reaching
 * TaskCenterActivity.
 */
final class TaskJumpForwarder implements Consumer {
    private final TaskCenterActivity target;

    private TaskJumpForwarder(TaskCenterActivity target) {
        this.target = target;
    }

    public static Consumer create(TaskCenterActivity target) {
        return new TaskJumpForwarder(target);
    }

    @Override
    public void accept(Object obj) throws Exception {
        TaskCenterActivity.onTaskJump(target, (TaskJumpBean) obj);
    }
}
