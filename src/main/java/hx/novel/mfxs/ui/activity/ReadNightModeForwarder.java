package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to ReadActivity.onNightModeClick; the activity stays reachable while this
 * listener is registered.
 */
final class ReadNightModeForwarder implements View.OnClickListener {
    private final ReadActivity target;

    private ReadNightModeForwarder(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadNightModeForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onNightModeClick(v);
    }
}
