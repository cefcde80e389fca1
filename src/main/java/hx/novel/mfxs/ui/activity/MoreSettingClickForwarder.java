package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onSettingClick; holds the activity strongly while it
 * is attached.
 */
final class MoreSettingClickForwarder implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingClickForwarder(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onSettingClick(v);
    }
}
