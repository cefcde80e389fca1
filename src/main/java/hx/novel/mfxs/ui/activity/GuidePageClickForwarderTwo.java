package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to GuidePageActivity.onGuideClickTwo; holds the activity strongly while it
 * is attached.
 */
final class GuidePageClickForwarderTwo implements View.OnClickListener {
    private final GuidePageActivity target;

    private GuidePageClickForwarderTwo(GuidePageActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(GuidePageActivity target) {
        return new GuidePageClickForwarderTwo(target);
    }

    @Override
    public void onClick(View v) {
        target.onGuideClickTwo(v);
    }
}
