package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, dialog and which unchanged, to the onDialogClick method of
 * CompleteRegisterActivity.
 */
final class CompleteRegisterDialogForwarder implements DialogInterface.OnClickListener {
    private final CompleteRegisterActivity target;

    private CompleteRegisterDialogForwarder(CompleteRegisterActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(CompleteRegisterActivity target) {
        return new CompleteRegisterDialogForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClick(dialog, which);
    }
}
