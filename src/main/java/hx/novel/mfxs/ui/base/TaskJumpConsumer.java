/*
 * Rx consumer that hands each received object to BaseTabActivity.taskJumpSubscribe after casting
 * it to TaskJumpBean; objects of any other type throw ClassCastException.
 */
package hx.novel.mfxs.ui.base;

import hx.novel.mfxs.model.bean.TaskJumpBean;

import io.reactivex.functions.Consumer;

final class TaskJumpConsumer implements Consumer {
    private final BaseTabActivity activity;

    private TaskJumpConsumer(BaseTabActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BaseTabActivity activity) {
        return new TaskJumpConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.taskJumpSubscribe((TaskJumpBean) o);
    }
}
