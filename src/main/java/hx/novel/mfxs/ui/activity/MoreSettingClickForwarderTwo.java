package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onSettingClickTwo; holds the activity strongly while
 * it is attached.
 */
final class MoreSettingClickForwarderTwo implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingClickForwarderTwo(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingClickForwarderTwo(target);
    }

    @Override
    public void onClick(View v) {
        target.onSettingClickTwo(v);
    }
}
