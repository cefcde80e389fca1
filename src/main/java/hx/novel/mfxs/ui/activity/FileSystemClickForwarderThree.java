package hx.novel.mfxs.ui.activity;

import android.view.View;

/**
 * Adapts a view click to FileSystemActivity.onFileClickThree; the activity stays referenced while
 * the listener is set.
 */
final class FileSystemClickForwarderThree implements View.OnClickListener {
    private final FileSystemActivity target;

    private FileSystemClickForwarderThree(FileSystemActivity target) {
        this.target = target;
    }

    public static View.OnClickListener create(FileSystemActivity target) {
        return new FileSystemClickForwarderThree(target);
    }

    @Override
    public void onClick(View v) {
        target.onFileClickThree(v);
    }
}
