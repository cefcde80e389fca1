package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, with its which code unchanged, to ReadDialogHost.onDialogClick.
 */
final class ReadDialogClickForwarder implements DialogInterface.OnClickListener {
    private final ReadDialogHost target;

    private ReadDialogClickForwarder(ReadDialogHost target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(ReadDialogHost target) {
        return new ReadDialogClickForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClick(dialog, which);
    }
}
