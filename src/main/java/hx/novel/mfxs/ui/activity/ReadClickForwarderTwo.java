package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to ReadActivity.onReadClickTwo; the activity stays reachable while this
 * listener is registered.
 */
final class ReadClickForwarderTwo implements View.OnClickListener {
    private final ReadActivity target;

    private ReadClickForwarderTwo(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadClickForwarderTwo(target);
    }

    @Override
    public void onClick(View v) {
        target.onReadClickTwo(v);
    }
}
