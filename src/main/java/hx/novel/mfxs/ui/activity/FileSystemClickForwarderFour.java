package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onFileClickFour; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemClickForwarderFour implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemClickForwarderFour(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemClickForwarderFour(target);
    }

    @Override
    public void onClick(View v) {
        target.onFileClickFour(v);
    }
}
