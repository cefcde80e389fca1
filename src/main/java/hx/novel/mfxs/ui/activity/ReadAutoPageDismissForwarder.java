package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to ReadActivity.onAutoPageDismiss; the activity stays referenced while
 * the listener is set.
 */
final class ReadAutoPageDismissForwarder implements DialogInterface.OnDismissListener {
    private final ReadActivity target;

    private ReadAutoPageDismissForwarder(ReadActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(ReadActivity target) {
        return new ReadAutoPageDismissForwarder(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        target.onAutoPageDismiss(dialog);
    }
}
