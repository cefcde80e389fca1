/*
 * Shows a centered help dialog whose one button dismisses it.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import hx.novel.mfxs.R;

/**
 * Centered help on how the task center's coins are earned. The button only closes it.
 */
public class TaskExplainDialog extends Dialog {

    @BindView(R.id.task_dialog_check_btn)
    LinearLayout mFinishBtn;

    public TaskExplainDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_explain);
        // Binding needs the content view set first, or mFinishBtn would stay null.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Wrap-content width and height size the window to the dialog's layout, and CENTER keeps
        // it in the middle of the screen.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The button only dismisses the dialog; nothing is reported back to the caller.
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
