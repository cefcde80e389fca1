package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press to ReadDialogHost.onDialogClickTwo, passing dialog and which
 * through as given.
 */
final class ReadDialogClickForwarderTwo implements DialogInterface.OnClickListener {
    private final ReadDialogHost target;

    private ReadDialogClickForwarderTwo(ReadDialogHost target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(ReadDialogHost target) {
        return new ReadDialogClickForwarderTwo(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClickTwo(dialog, which);
    }
}
