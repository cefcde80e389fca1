package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * The reader, told of the buttons of its "add to the shelf" question on leaving.
 */
interface ReadDialogHost {
    void onDialogClick(DialogInterface dialog, int which);

    void onDialogClickTwo(DialogInterface dialog, int which);
}
