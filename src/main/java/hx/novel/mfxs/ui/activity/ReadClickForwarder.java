/*
 * Routes View clicks to ReadActivity.onReadClick, passing the clicked view through so the activity
 * can tell which view fired.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;

final class ReadClickForwarder implements View.OnClickListener {
    private final ReadActivity target;

    private ReadClickForwarder(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onReadClick(v);
    }
}
