package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onSettingClickThree; holds the activity strongly
 * while the listener remains attached.
 */
final class MoreSettingClickForwarderThree implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingClickForwarderThree(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingClickForwarderThree(target);
    }

    @Override
    public void onClick(View v) {
        target.onSettingClickThree(v);
    }
}
