package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Forwards a dialog button press, dialog and which unchanged, to the onDialogClick method of
 * PersonalCenterActivity.
 */
final class PersonalCenterDialogForwarder implements DialogInterface.OnClickListener {
    private final PersonalCenterActivity target;

    private PersonalCenterDialogForwarder(PersonalCenterActivity target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(PersonalCenterActivity target) {
        return new PersonalCenterDialogForwarder(target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.onDialogClick(dialog, which);
    }
}
