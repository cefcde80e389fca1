package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onPageModeClick; holds the activity strongly while it
 * is attached.
 */
final class MoreSettingPageModeForwarder implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingPageModeForwarder(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingPageModeForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onPageModeClick(v);
    }
}
