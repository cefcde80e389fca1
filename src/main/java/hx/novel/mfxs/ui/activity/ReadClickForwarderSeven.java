package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Routes to onReadClickThree, not a method named Seven; the activity stays referenced while
 * attached.
 */
final class ReadClickForwarderSeven implements View.OnClickListener {
    private final ReadActivity target;

    private ReadClickForwarderSeven(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadClickForwarderSeven(target);
    }

    @Override
    public void onClick(View v) {
        target.onReadClickThree(v);
    }
}
