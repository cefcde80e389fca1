package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press to ReadDialogHost.onDeclineShelfClick, passing dialog and which
 * through as given.
 */
final class ReadDeclineShelfForwarder implements DialogInterface.OnClickListener {
    private final ReadDialogHost target;

    private ReadDeclineShelfForwarder(ReadDialogHost target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(ReadDialogHost target) {
        return new ReadDeclineShelfForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDeclineShelfClick(dialog, which);
    }
}
