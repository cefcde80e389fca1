package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to MoreSettingActivity.onAutoBuyClick; holds the activity strongly while
 * it is attached.
 */
final class MoreSettingAutoBuyForwarder implements View.OnClickListener {
    private final MoreSettingActivity target;

    private MoreSettingAutoBuyForwarder(MoreSettingActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(MoreSettingActivity target) {
        return new MoreSettingAutoBuyForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onAutoBuyClick(v);
    }
}
