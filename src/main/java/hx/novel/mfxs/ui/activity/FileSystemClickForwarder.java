package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onFileClick; the activity stays referenced while the
 * listener is set.
 */
final class FileSystemClickForwarder implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemClickForwarder(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onFileClick(v);
    }
}
