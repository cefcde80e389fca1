package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onBackLastClick; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemBackLastForwarder implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemBackLastForwarder(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemBackLastForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onBackLastClick(v);
    }
}
