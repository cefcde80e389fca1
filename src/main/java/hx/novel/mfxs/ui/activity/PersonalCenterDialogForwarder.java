package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, dialog and which unchanged, to the onDialogClick method of
 * PersonalCenterHost.
 */
final class PersonalCenterDialogForwarder implements DialogInterface.OnClickListener {
    private final PersonalCenterHost target;

    private PersonalCenterDialogForwarder(PersonalCenterHost target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(PersonalCenterHost target) {
        return new PersonalCenterDialogForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClick(dialog, which);
    }
}
