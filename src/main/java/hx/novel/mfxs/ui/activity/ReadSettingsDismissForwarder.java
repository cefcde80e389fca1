package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog dismissal to ReadActivity.onSettingsDismiss; the activity stays referenced while
 * the listener is set.
 */
final class ReadSettingsDismissForwarder implements DialogInterface.OnDismissListener {
    private final ReadActivity target;

    private ReadSettingsDismissForwarder(ReadActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnDismissListener create(ReadActivity target) {
        return new ReadSettingsDismissForwarder(target);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        target.onSettingsDismiss(dialog);
    }
}
