package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;

/**
 * The reader, told of the buttons of its "add to the shelf" question on leaving.
 */
interface ReadDialogHost {
    void onAddToShelfClick(DialogInterface dialog, int which);

    void onDeclineShelfClick(DialogInterface dialog, int which);
}
