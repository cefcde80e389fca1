package hx.novel.mfxs.ui.base;

import hx.novel.mfxs.model.bean.TaskJumpBean;

final class TaskJumpConsumer implements a.a.f.g{
    private final BaseTabActivity activity;

    private TaskJumpConsumer(BaseTabActivity activity) {
        this.activity = activity;
    }

    public static a.a.f.g create(BaseTabActivity activity) {
        return new TaskJumpConsumer(activity);
    }

    @Override
    public void a(Object o) throws Exception {
        // Each received object is cast to TaskJumpBean, so any other type throws
        // ClassCastException here.
        activity.taskJumpSubscribe((TaskJumpBean) o);
    }
}
