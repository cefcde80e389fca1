package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to ReadActivity.onReadDismiss; the activity stays referenced while the
 * listener is set.
 */
final class ReadDismissForwarder implements DialogInterface.OnDismissListener {
    private final ReadActivity target;

    private ReadDismissForwarder(ReadActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(ReadActivity target) {
        return new ReadDismissForwarder(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        target.onReadDismiss(dialog);
    }
}
