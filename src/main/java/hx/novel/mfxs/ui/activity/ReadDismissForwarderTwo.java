package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to ReadActivity.onReadDismissTwo; the activity stays referenced while
 * the listener is set.
 */
final class ReadDismissForwarderTwo implements DialogInterface.OnDismissListener {
    private final ReadActivity target;

    private ReadDismissForwarderTwo(ReadActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(ReadActivity target) {
        return new ReadDismissForwarderTwo(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        target.onReadDismissTwo(dialog);
    }
}
