/*
 * Rx consumer that forwards each received object to BaseTabActivity.delBook after casting it to
 * DelBookBean; any other type fails with ClassCastException inside accept.
 */
package hx.novel.mfxs.ui.base;

import hx.novel.mfxs.model.bean.DelBookBean;

import io.reactivex.functions.Consumer;

/**
 * 删除书籍订阅
 */

final class DelBookConsumer implements Consumer {
    private final BaseTabActivity activity;

    private DelBookConsumer(BaseTabActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(BaseTabActivity activity) {
        return new DelBookConsumer(activity);
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.delBook((DelBookBean) o);
    }
}
