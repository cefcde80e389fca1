package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Routes to onReadClickFour, not a method named Eight; the activity stays referenced while
 * attached.
 */
final class ReadClickForwarderEight implements View.OnClickListener {
    private final ReadActivity target;

    private ReadClickForwarderEight(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadClickForwarderEight(target);
    }

    @Override
    public void onClick(View v) {
        target.onReadClickFour(v);
    }
}
