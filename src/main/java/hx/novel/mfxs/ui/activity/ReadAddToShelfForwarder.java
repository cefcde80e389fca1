/*
 * Wraps one ReadDialogHost in a DialogInterface.OnClickListener that can only be built through
 * create, because the constructor is private.
 */
package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, with its which code unchanged, to
 * ReadDialogHost.onAddToShelfClick.
 */
final class ReadAddToShelfForwarder implements DialogInterface.OnClickListener {
    /**
     * Held for as long as the listener lives, so the host stays reachable while a dialog keeps
     * this listener.
     */
    private final ReadDialogHost target;

    private ReadAddToShelfForwarder(ReadDialogHost target) {
        this.target = target;
    }

    /**
     * Returns the interface type, so callers never name this class; each call makes a new
     * forwarder.
     */
    public static DialogInterface.OnClickListener create(ReadDialogHost target) {
        return new ReadAddToShelfForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onAddToShelfClick(dialog, which);
    }
}
