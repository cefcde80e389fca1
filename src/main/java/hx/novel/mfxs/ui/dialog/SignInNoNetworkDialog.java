/*
 * Shows a small centred dialog from the sign-in no-network layout and closes itself about two
 * seconds after it starts. onStart posts message code 1 with a 2000 ms delay to the handler, whose
 * handleMessage dismisses the dialog only for that code and ignores any other.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import hx.novel.mfxs.R;

public class SignInNoNetworkDialog extends Dialog {
    /**
     * Built without a Looper argument, so it binds to the thread constructing the dialog, which
     * must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismiss();
            }
        }
    };

    public SignInNoNetworkDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_no_network);
        ButterKnife.bind(this);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // WRAP_CONTENT both ways with CENTER gravity sizes the window to its layout and places it
        // mid-screen.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each call to onStart queues its own message, so every show closes about 2000 ms later.
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}
