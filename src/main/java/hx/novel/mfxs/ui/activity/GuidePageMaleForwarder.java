package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to GuidePageActivity.onMaleClick; holds the activity strongly while it is
 * attached.
 */
final class GuidePageMaleForwarder implements View.OnClickListener {
    private final GuidePageActivity target;

    private GuidePageMaleForwarder(GuidePageActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(GuidePageActivity target) {
        return new GuidePageMaleForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onMaleClick(v);
    }
}
