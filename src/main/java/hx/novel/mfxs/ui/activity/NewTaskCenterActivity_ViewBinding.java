/*
 * Binds the task-center screen's views into NewTaskCenterActivity and releases them again. The
 * one-argument constructor uses the activity window's decor view as the lookup root. The
 * two-argument constructor takes any root view that contains the layout. unbind() nulls the same
 * fields that the constructor filled and drops the target. Any field added to the activity as a
 * bound view needs a lookup in the constructor and a matching null assignment in unbind().
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

/**
 * Binds the task-center views into the activity's fields and clears them again on unbind. Each ID
 * here must exist in the activity's layout with the listed view type, since every field is looked
 * up and cast through Utils.findRequiredViewAsType.
 */
public class NewTaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value here marks the binding as already
     * released.
     */
    private NewTaskCenterActivity target;

    @UiThread
    public NewTaskCenterActivity_ViewBinding(NewTaskCenterActivity target) {
        // The decor view is the root of the whole window, so every ID that follows is searched
        // across the full activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewTaskCenterActivity_ViewBinding(NewTaskCenterActivity target, View source) {
        // The target is stored before any lookup, so unbind() can reach it later.
        this.target = target;

        // Each lookup throws if its ID is missing or the view has another type, and the message
        // names the field. Construction therefore fails on the first missing view and leaves the
        // later fields unset.
        target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.task_center_system_bar, "field 'mSystemStatus'", RelativeLayout.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.task_center_back, "field 'mBackBtn'", LinearLayout.class);
        target.mDialogBtn = Utils.findRequiredViewAsType(source, R.id.task_center_dialog_btn, "field 'mDialogBtn'", LinearLayout.class);

        target.mNewWelfareLayout = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare, "field 'mNewWelfareLayout'", RelativeLayout.class);
        target.mNewWelfareBtn = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare_btn, "field 'mNewWelfareBtn'", LinearLayout.class);
        target.mNewWelfareTv = Utils.findRequiredViewAsType(source, R.id.task_center_new_welfare_tv, "field 'mNewWelfareTv'", TextView.class);
        target.mPerfectInforLayout = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information, "field 'mPerfectInforLayout'", RelativeLayout.class);
        target.mPerfectInforBtn = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information_btn, "field 'mPerfectInforBtn'", LinearLayout.class);
        target.mPerfectInforTv = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_information_tv, "field 'mPerfectInforTv'", TextView.class);
        target.mPerfectInforComplete = Utils.findRequiredViewAsType(source, R.id.task_center_perfect_infor_complete, "field 'mPerfectInforComplete'", ImageView.class);

        target.mReadTimeTv = Utils.findRequiredViewAsType(source, R.id.task_center_has_read_time, "field 'mReadTimeTv'", TextView.class);
        target.mReadTimeBtn = Utils.findRequiredViewAsType(source, R.id.task_center_read_time, "field 'mReadTimeBtn'", LinearLayout.class);

        target.mRewardLayout = Utils.findRequiredViewAsType(source, R.id.task_center_reward, "field 'mRewardLayout'", RelativeLayout.class);
        target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.task_center_reward_btn, "field 'mRewardBtn'", LinearLayout.class);
        target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.task_center_reward_tv, "field 'mRewardTv'", TextView.class);
        target.mRewardComplete = Utils.findRequiredViewAsType(source, R.id.task_center_reward_complete, "field 'mRewardComplete'", ImageView.class);
        target.mSignInBtn = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_btn, "field 'mSignInBtn'", LinearLayout.class);
        target.mSignInTv = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_tv, "field 'mSignInTv'", TextView.class);
        target.mSignInComplete = Utils.findRequiredViewAsType(source, R.id.task_center_sign_in_complete, "field 'mSignInComplete'", ImageView.class);

        target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_btn, "field 'mRechargeBtn'", LinearLayout.class);
        target.mRechargeTv = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_tv, "field 'mRechargeTv'", TextView.class);
        target.mRechargeComplete = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_complete, "field 'mRechargeComplete'", ImageView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.reading_progress_view, "field 'mProgressView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local variable and clears it before the views are nulled. A second
        // unbind() call then hits the null check and throws instead of clearing the fields again.
        NewTaskCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields keeps the activity from holding references to its views after
        // unbind.
        target.mSystemStatus = null;
        target.mBackBtn = null;
        target.mDialogBtn = null;

        target.mNewWelfareLayout = null;
        target.mNewWelfareBtn = null;
        target.mNewWelfareTv = null;
        target.mPerfectInforLayout = null;
        target.mPerfectInforBtn = null;
        target.mPerfectInforTv = null;
        target.mPerfectInforComplete = null;

        target.mReadTimeTv = null;
        target.mReadTimeBtn = null;

        target.mRewardLayout = null;
        target.mRewardBtn = null;
        target.mRewardTv = null;
        target.mRewardComplete = null;
        target.mSignInBtn = null;
        target.mSignInTv = null;
        target.mSignInComplete = null;

        target.mRechargeBtn = null;
        target.mRechargeTv = null;
        target.mRechargeComplete = null;
        target.mProgressView = null;
    }
}
