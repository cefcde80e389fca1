package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance serves every dialog; it calls the static
 * CompleteRegisterActivity.onCancelClick.
 */
final class CompleteRegisterCancelForwarder implements DialogInterface.OnClickListener {
    private static final CompleteRegisterCancelForwarder INSTANCE = new CompleteRegisterCancelForwarder();

    private CompleteRegisterCancelForwarder() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CompleteRegisterActivity.onCancelClick(dialog, which);
    }
}
