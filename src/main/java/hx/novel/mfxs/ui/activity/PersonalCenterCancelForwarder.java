package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance serves every dialog; it calls the static
 * PersonalCenterActivity.onCancelClick.
 */
final class PersonalCenterCancelForwarder implements DialogInterface.OnClickListener {
    private static final PersonalCenterCancelForwarder INSTANCE = new PersonalCenterCancelForwarder();

    private PersonalCenterCancelForwarder() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalCenterActivity.onCancelClick(dialog, which);
    }
}
