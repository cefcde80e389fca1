package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onDeleteClick; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemDeleteForwarder implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemDeleteForwarder(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemDeleteForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onDeleteClick(v);
    }
}
