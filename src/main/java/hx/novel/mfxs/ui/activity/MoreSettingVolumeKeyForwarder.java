package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onVolumeKeyClick; holds the activity strongly
 * while the listener remains attached.
 */
final class MoreSettingVolumeKeyForwarder implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingVolumeKeyForwarder(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingVolumeKeyForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onVolumeKeyClick(v);
    }
}
