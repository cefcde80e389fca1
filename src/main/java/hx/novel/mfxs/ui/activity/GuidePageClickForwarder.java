package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to GuidePageActivity.onGuideClick; holds the activity strongly while it is
 * attached.
 */
final class GuidePageClickForwarder implements View.OnClickListener {
    private final GuidePageActivity target;

    private GuidePageClickForwarder(GuidePageActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(GuidePageActivity target) {
        return new GuidePageClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onGuideClick(v);
    }
}
