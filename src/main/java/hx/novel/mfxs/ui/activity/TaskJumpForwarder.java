package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.model.bean.TaskJumpBean;

/**
 * Consumer for a.a.f.g emissions; each item is cast to TaskJumpBean before reaching
 * TaskCenterActivity.
 */
final class TaskJumpForwarder implements a.a.f.g {
    private final TaskCenterActivity target;

    private TaskJumpForwarder(TaskCenterActivity target) {
        this.target = target;
    }

    public static a.a.f.g create(TaskCenterActivity target) {
        return new TaskJumpForwarder(target);
    }

    @Override
    public void a(Object obj) throws Exception {
        target.onTaskJump((TaskJumpBean) obj);
    }
}
