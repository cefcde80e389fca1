package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onFileClickTwo; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemClickForwarderTwo implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemClickForwarderTwo(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemClickForwarderTwo(target);
    }

    @Override
    public void onClick(View v) {
        target.onFileClickTwo(v);
    }
}
