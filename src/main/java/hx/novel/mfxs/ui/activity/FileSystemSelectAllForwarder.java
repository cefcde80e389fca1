package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onSelectAllClick; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemSelectAllForwarder implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemSelectAllForwarder(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemSelectAllForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onSelectAllClick(v);
    }
}
