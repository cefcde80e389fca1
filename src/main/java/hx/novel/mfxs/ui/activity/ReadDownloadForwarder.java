package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to ReadActivity.onDownloadClick; the activity stays referenced while
 * attached.
 */
final class ReadDownloadForwarder implements View.OnClickListener {
    private final ReadActivity target;

    private ReadDownloadForwarder(ReadActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(ReadActivity target) {
        return new ReadDownloadForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onDownloadClick(v);
    }
}
