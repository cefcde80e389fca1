package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to GuidePageActivity.onFemaleClick; holds the activity strongly while it
 * is attached.
 */
final class GuidePageFemaleForwarder implements View.OnClickListener {
    private final GuidePageActivity target;

    private GuidePageFemaleForwarder(GuidePageActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(GuidePageActivity target) {
        return new GuidePageFemaleForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onFemaleClick(v);
    }
}
