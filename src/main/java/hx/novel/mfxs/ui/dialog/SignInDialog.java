/*
 * Centered dialog showing a sign-in result from four values given to the constructor. Status 1
 * hides the days-remaining row and makes the button close the dialog and open SignInActivity. Any
 * other status shows the days remaining and makes the button only close the dialog.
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
import hx.novel.mfxs.ui.activity.SignInActivity;

public class SignInDialog extends Dialog {

    @BindView(R.id.signin_reward_bookcoin)
    TextView mRewardBookCoin;
    @BindView(R.id.signin_has_day)
    TextView mHasDay;
    @BindView(R.id.signin_short_day_area)
    LinearLayout mDistanceArea;
    @BindView(R.id.signin_short_day)
    TextView mDistanceDay;
    @BindView(R.id.sign_in_check_btn)
    LinearLayout mCheckBtn;
    @BindView(R.id.sign_in_btn_text)
    TextView mBtnTv;

    /**
     * Fixed at construction and read once in bindContent, so a shown dialog does not change if its
     * caller's data changes.
     */
    private int status;
    private int hasDay;
    private int distanceDays;
    private int rewardCoin;

    public SignInDialog(@NonNull Context context, int status, int hasDay, int distanceDays, int rewardCoin) {
        super(context, R.style.CommonDialog);

        this.status = status;
        this.hasDay = hasDay;
        this.distanceDays = distanceDays;
        this.rewardCoin = rewardCoin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        ButterKnife.bind(this);
        initWindow();
        bindContent();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void bindContent() {
        // Concatenated to a String because TextView.setText(int) would treat a plain int as a
        // resource id.
        mRewardBookCoin.setText(rewardCoin + "");
        mHasDay.setText(hasDay + "");

        // Only 1 counts; 0, negative or any other status takes the days-remaining branch.
        if (status == 1) {
            mDistanceArea.setVisibility(View.GONE);
            mBtnTv.setText("领取大奖");

        } else {
            mDistanceArea.setVisibility(View.VISIBLE);
            mDistanceDay.setText(distanceDays + "");
            mBtnTv.setText("关闭窗口");
        }

        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first still leaves getContext usable for starting the activity, which
                // happens only in status 1.
                dismiss();
                if (status == 1) {
                    SignInActivity.start(getContext(), 0);
                }
            }
        });
    }
}
