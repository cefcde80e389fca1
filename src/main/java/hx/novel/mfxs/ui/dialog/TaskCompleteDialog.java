/*
 * Centered dialog showing a task title and its coin reward, both passed to the constructor.
 * onCreate binds the views, sizes the window, fills in the text and makes the button dismiss the
 * dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hx.novel.mfxs.R;

public class TaskCompleteDialog extends Dialog {

    @BindView(R.id.task_dialog_reward_bookcoin)
    TextView mRewardBookcoinTv;
    @BindView(R.id.task_dialog_title)
    TextView mTitleTv;
    @BindView(R.id.task_dialog_check_btn)
    LinearLayout mFinishBtn;

    /**
     * Read only once, in bindContent, during onCreate.
     */
    private String title;
    private int rewardCoin;

    public TaskCompleteDialog(@NonNull Context context, String title, int rewardCoin) {
        super(context, R.style.CommonDialog);

        this.title = title;
        this.rewardCoin = rewardCoin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_complete);
        ButterKnife.bind(this);
        initWindow();
        bindContent();
    }

    /**
     * Wraps both dimensions around the content and centers the window on screen.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * The reward is turned into a String because setText(int) would treat the number as a resource
     * id; the button only dismisses the dialog and triggers nothing else.
     */
    private void bindContent() {
        mTitleTv.setText(title);
        mRewardBookcoinTv.setText(rewardCoin + "");
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
