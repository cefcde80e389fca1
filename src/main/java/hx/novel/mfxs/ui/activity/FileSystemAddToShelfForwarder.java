package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onAddToShelfClick; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemAddToShelfForwarder implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemAddToShelfForwarder(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemAddToShelfForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onAddToShelfClick(v);
    }
}
