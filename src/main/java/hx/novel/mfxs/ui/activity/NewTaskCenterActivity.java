/*
 * Runs the task-center screen, where the user sees reward tasks and either claims them or is sent
 * off to complete them. initData reads the user id and stored reading time from AppPreferences,
 * initView builds a ReadingProgressView from the resulting minutes, refreshData wires the click
 * listeners, and bindListeners asks the presenter to loadTasks. The presenter answers through
 * showTasks, which turns each TaskCenterBean into the state fields and button labels that the
 * click handlers later consult. A claim calls completeTask with a task number, title and count,
 * and showTaskReward then shows the result in a dialog while the activity window is dimmed to 0.6
 * alpha.
 */
package hx.novel.mfxs.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.book.contract.TaskCenterContract;
import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.TaskCenterPresenter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.ui.dialog.TaskCompleteDialog;
import hx.novel.mfxs.ui.dialog.TaskExplainDialog;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ScreenUtil;
import hx.novel.mfxs.util.SystemUiUtils;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.ReadingProgressView;

import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick switch can serve every task button, and
 * TaskCenterContract.View2 so that the presenter can call back into showTasks and showTaskReward.
 */
public class NewTaskCenterActivity extends BaseMVPActivity implements View.OnClickListener, TaskCenterContract.View2 {
    @BindView(R.id.task_center_back)
    LinearLayout mBackBtn;
    @BindView(R.id.task_center_system_bar)
    RelativeLayout mSystemStatus;
    @BindView(R.id.task_center_dialog_btn)
    LinearLayout mDialogBtn;
    @BindView(R.id.reading_progress_view)
    LinearLayout mProgressView;
    @BindView(R.id.task_center_new_welfare)
    RelativeLayout mNewWelfareLayout;
    @BindView(R.id.task_center_new_welfare_tv)
    TextView mNewWelfareTv;
    @BindView(R.id.task_center_new_welfare_btn)
    LinearLayout mNewWelfareBtn;
    @BindView(R.id.task_center_perfect_information)
    RelativeLayout mPerfectInforLayout;
    @BindView(R.id.task_center_perfect_information_tv)
    TextView mPerfectInforTv;
    @BindView(R.id.task_center_perfect_information_btn)
    LinearLayout mPerfectInforBtn;
    @BindView(R.id.task_center_perfect_infor_complete)
    ImageView mPerfectInforComplete;
    @BindView(R.id.task_center_reward)
    RelativeLayout mRewardLayout;
    @BindView(R.id.task_center_reward_tv)
    TextView mRewardTv;
    @BindView(R.id.task_center_reward_btn)
    LinearLayout mRewardBtn;
    @BindView(R.id.task_center_reward_complete)
    ImageView mRewardComplete;
    @BindView(R.id.task_center_read_time)
    LinearLayout mReadTimeBtn;
    @BindView(R.id.task_center_has_read_time)
    TextView mReadTimeTv;
    @BindView(R.id.task_center_sign_in_tv)
    TextView mSignInTv;
    @BindView(R.id.task_center_sign_in_btn)
    LinearLayout mSignInBtn;
    @BindView(R.id.task_center_sign_in_complete)
    ImageView mSignInComplete;
    @BindView(R.id.task_center_recharge_btn)
    LinearLayout mRechargeBtn;
    @BindView(R.id.task_center_recharge_complete)
    ImageView mRechargeComplete;
    @BindView(R.id.task_center_recharge_tv)
    TextView mRechargeTv;

    /**
     * Created in initView and given a dismiss listener in refreshData, so it must exist before
     * refreshData runs.
     */
    private TaskExplainDialog explainDialog;

    private AppPreferences prefs;
    /**
     * These state fields are written only by showTasks, so until the task list arrives they all
     * stay 0 and every click takes its "go and do it" branch.
     */
    private int signInState = 0; //每日签到的状态,0为未完成,1为已完成,2为可领取
    private int rechargeState = 0; //是否充值满30元,同上
    private int rewardState = 0; //好评奖励是否领取,同上
    private int readState30 = 0; //阅读奖励30分钟,同上
    private int readState60 = 0; //阅读奖励60分钟,同上
    private int readState120 = 0; //阅读奖励120分钟,同上
    /**
     * Filled in initData. onClick and showTasks read the same preference again into local
     * variables that shadow this field.
     */
    private int userId = 0;
    /**
     * Whole minutes read, derived once in initData and used both to draw the progress view and to
     * decide in showTasks whether each reading segment can be claimed.
     */
    private int readMinutes = 0;

    /**
     * Built in initView and added to mProgressView. refreshData attaches the segment listener to
     * it, so initView must have run first.
     */
    private ReadingProgressView progressView;

    @Override
    protected MvpContract.Presenter createPresenter() {
        return createTaskCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center_new;
    }

    /**
     * createPresenter returns whatever this gives. Every later call casts presenter to
     * TaskCenterContract.Presenter, so an override must still return that type.
     */
    protected TaskCenterContract.Presenter createTaskCenterPresenter() {
        return new TaskCenterPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemUiUtils.setTransparentStatusBar(this);
        // The transparent status bar lets content draw underneath it, so this placeholder bar is
        // sized to the real status bar height to push the page content below it.
        mSystemStatus.getLayoutParams().height = ScreenUtil.getStatusBarHeight();

        prefs = AppPreferences.getInstance();
        userId = prefs.getInt("ID", 0);
        // The key is the user id with "end_read_time" appended and no separator; user 42 reads
        // "42end_read_time". The default of 0 means a user with no stored time shows 0 minutes.
        long readTime = prefs.getLong(userId + "end_read_time", 0L);
        // Integer division by 60 truncates, so a stored 1799 gives 29 minutes and 1800 gives 30.
        readMinutes = (int) (readTime / 60);

    }


    @Override
    protected void initView() {
        super.initView();
        explainDialog = new TaskExplainDialog(this);

        // The view receives the minute count only once here. Nothing in this class passes it a new
        // value later while the screen stays open.
        progressView = new ReadingProgressView(getBaseContext(), readMinutes);
        mProgressView.addView(progressView);
        mReadTimeTv.setText("已阅读" + readMinutes + "分钟");
    }


    @Override
    protected void refreshData() {
        super.refreshData();
        // The back button only finishes this activity. It skips the login check in onClick because
        // it has its own listener.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //新人福利
        mNewWelfareBtn.setOnClickListener(this);

        //完善资料
        mPerfectInforBtn.setOnClickListener(this);

        //好评奖励
        mRewardBtn.setOnClickListener(this);

        //阅读时间
        mReadTimeBtn.setOnClickListener(this);

        //每日签到
        mSignInBtn.setOnClickListener(this);

        //充值
        mRechargeBtn.setOnClickListener(this);

        //弹出帮助弹窗
        mDialogBtn.setOnClickListener(new View.OnClickListener() {
            // Opens the help dialog and dims the activity window behind it. The dismiss listener
            // registered just below puts the alpha back to 1.
            @Override
            public void onClick(View v) {
                explainDialog.show();

                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;  //设置黑暗度
                getWindow().setAttributes(lp);
            }
        });

        // Restores full opacity whenever the help dialog closes, however it was closed.
        explainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置黑暗度
                getWindow().setAttributes(lp);
            }
        });

        //点击不同阅读时间段的不同处理
        progressView.setListener(new ReadingProgressView.OnTimeSegmentListener() {
            @Override
            public void onFirstSegmentClick() {
                // Segment ids 3, 4 and 5 passed to completeTask match the bean ids that showTasks
                // checks for the 30, 60 and 120 minute tasks. Their counts are 15, 30 and 80
                // respectively.
                if (readState30 == 2) { //当超过30分钟且未领取这个任务则通知服务器完成30分钟阅读
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满30分钟领取次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    ((TaskCenterContract.Presenter) presenter).completeTask(3, "阅读奖励", 15);
                } else if (readState30 == 1) { //已达到领取条件并已经完成任务, 显示对话框
                    showFinishDialog();
                } else { //否则读书
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满时间去完成次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    // Not yet claimable and not finished: posts a TaskJumpBean with id 1 on RxBus
                    // for another component to act on, then closes this screen.
                    TaskJumpBean bean = new TaskJumpBean();
                    bean.setId(1);
                    RxBus.getInstance().post(bean);
                    finish();
                }
            }

            @Override
            public void onSecondSegmentClick() {
                // Same three-way choice as the first segment, keyed on readState60 and task 4.
                if (readState60 == 2) { //当超过60分钟且未领取这个任务则通知服务器完成60分钟阅读
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满60分钟领取次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    ((TaskCenterContract.Presenter) presenter).completeTask(4, "阅读奖励", 30);
                } else if (readState60 == 1) { //已达到领取条件并已经完成任务, 显示对话框
                    showFinishDialog();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满时间去完成次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    //否则读书
                    TaskJumpBean bean = new TaskJumpBean();
                    bean.setId(1);
                    RxBus.getInstance().post(bean);
                    finish();
                }
            }

            @Override
            public void onThirdSegmentClick() {
                // Same three-way choice again, keyed on readState120 and task 5 with a count of
                // 80.
                if (readState120 == 2) { //当超过120分钟且未领取这个任务则通知服务器完成120分钟阅读
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满120分钟领取次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    ((TaskCenterContract.Presenter) presenter).completeTask(5, "阅读奖励", 80);

                } else if (readState120 == 1) { //已达到领取条件并已经完成任务, 显示对话框
                    showFinishDialog();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击阅读满时间去完成次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    //否则读书
                    TaskJumpBean bean = new TaskJumpBean();
                    bean.setId(1);
                    RxBus.getInstance().post(bean);
                    finish();
                }
            }
        });
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        ((TaskCenterContract.Presenter) presenter).loadTasks();
    }

    /**
     * Required by the view contract; this screen does nothing on show or hide.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClick(View v) {
        // Every button routed here needs a login first. mReadTimeBtn is registered for this
        // listener but has no case below, so when logged in its click passes through the switch
        // with no effect.
        if (!prefs.getBoolean("is_login", false)) { //如果没有登录则跳转到登陆页面
            startActivity(new Intent(NewTaskCenterActivity.this, LoginActivity.class));

        } else {//否则根据不同条目进行不同操作
            switch (v.getId()) {
                case R.id.task_center_new_welfare_btn: //新人福利
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击新人福利");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map);

                    ((TaskCenterContract.Presenter) presenter).claimNewUserReward();
                    break;

                case R.id.task_center_perfect_information_btn: //完善资料
                    // A stored phone number longer than 10 characters, for example 11 digits,
                    // counts as a completed profile and allows the claim. A null or shorter value
                    // sends the user to register with the argument "3".
                    String tel = prefs.getString("UserTel");
                    if (tel != null && tel.length() > 10) { //领取
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type", "点击完善资料去领取次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map2);

                        ((TaskCenterContract.Presenter) presenter).completeTask(7, "完善奖励", 15);
                    } else { //去完成, 跳转到注册
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("type", "点击完善资料去完成次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map3);
                        RegisterActivity.start(NewTaskCenterActivity.this, "3");
                    }
                    break;

                case R.id.task_center_reward_btn: //好评奖励
                    // The last time the user went to rate the app is stored under the user id plus
                    // "_is_share". The user may claim only after 80 seconds have passed since
                    // then.
                    int userId = prefs.getInt("ID", 0);
                    long shareTime = prefs.getLong(userId + "_is_share", 0L); //点击上一次好评的时间
                    long now = System.currentTimeMillis();//现在的时间
                    shareTime += 80000L; //上次好评后需间隔80秒

                    // Worked cases: nothing stored gives 0 + 80000, which is not > 80000, so the
                    // user goes to the market. A stored time T allows a claim once T + 80000 <
                    // now, that is, once more than 80 s have passed.
                    if (shareTime > 80000L && shareTime < now) { //允许去领取奖励(通知服务器)
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("type", "点击好评奖励领取次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map4);

                        ((TaskCenterContract.Presenter) presenter).completeTask(8, "好评奖励", 30);
                    } else { //去完成,跳转到市场
                        HashMap<String, String> map5 = new HashMap<>();
                        map5.put("type", "点击好评奖励去完成次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map5);

                        try {
                            // Opens the store listing for this app's own package. If no app can
                            // handle the market URI, startActivity throws and the toast is shown
                            // instead.
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToMarket);
                            //当点击了好评且跳转到市场后就记录当前点击的时间, 并在这个地方检查是否可以领取好评奖励
                            prefs.putLong(userId + "_is_share", System.currentTimeMillis());
                        } catch (Exception e) {
                            ToastUtils.showToast("您的手机没有安装应用市场");
                            e.printStackTrace();
                        }
                    }
                    break;

                case R.id.task_center_sign_in_btn: //点击签到
                    HashMap<String, String> map6 = new HashMap<>();
                    map6.put("type", "点击每日签到去完成次数");
                    MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map6);
                    // Opens the sign-in screen with 0 whatever signInState is; claiming happens
                    // there, not through completeTask here.
                    SignInActivity.start(NewTaskCenterActivity.this, 0);
                    break;

                case R.id.task_center_recharge_btn: //点击充值
                    // Only states 2 and 0 are handled. With rechargeState 1 (already rewarded) the
                    // click does nothing, although the button is normally hidden in that state.
                    if (rechargeState == 2) { //可领取

                        HashMap<String, String> map7 = new HashMap<>();
                        map7.put("type", "点击充值满30元领取次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map7);

                        ((TaskCenterContract.Presenter) presenter).completeTask(1, "充值奖励", 30);
                    } else if (rechargeState == 0) { //跳转到充值
                        HashMap<String, String> map8 = new HashMap<>();
                        map8.put("type", "点击充值满30元去完成次数");
                        MobclickAgent.onEvent(NewTaskCenterActivity.this, "任务中心", map8);

                        Intent intent = new Intent(NewTaskCenterActivity.this, ReachergeActivity.class);
                        startActivity(intent);
                    }
                    break;

            }
        }
    }

    @Override
    public void showTasks(List<TaskCenterBean> data) {
        //是否为新用户
        if (prefs.getInt("IsNewUser", 1) == 1) { //新用户则显示新人福利
            mNewWelfareLayout.setVisibility(View.VISIBLE);
            if (!prefs.getBoolean("is_login", false)) { //如果没有登录则显示去完成
                mNewWelfareTv.setText("去完成");
            } else { //如果已登录则显示领取
                mNewWelfareTv.setText("领取");
            }
        } else { //否则隐藏新人福利
            mNewWelfareLayout.setVisibility(View.GONE);
        }
        int userId = prefs.getInt("ID", 0);

        // Each bean's direct field chooses which task row it updates: 0 sign-in, 1 recharge, 2
        // reading, 4 profile, 5 rating. Any other value is ignored.
        for (TaskCenterBean bean : data) {
            switch (bean.getDirect()) {
                case 0: //签到
                    // isComplete follows the same codes as the state fields: 0 not done, 2
                    // claimable, and any other value is treated as done, which hides the button
                    // and shows the completed mark.
                    if (bean.getIsComplete() == 0) { //如果签到任务未完成
                        signInState = 0;
                    } else if (bean.getIsComplete() == 2) { //如果当前签到任务可以领取
                        signInState = 2;
                        mSignInTv.setText("领取");
                    } else { //如果已经完成
                        signInState = 1;
                        mSignInBtn.setVisibility(View.GONE);
                        mSignInComplete.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1: //充值
                    if (bean.getIsComplete() == 2) { //如果可以领取有奖励的充值
                        rechargeState = 2;
                        mRechargeTv.setText("领取");
                    } else if (bean.getIsComplete() == 0) { //如果充值没有达到30元则展示未完成的样子
                        rechargeState = 0;
                    } else { //如果已完成,显示完成标志
                        rechargeState = 1;
                        mRechargeBtn.setVisibility(View.GONE);
                        mRechargeComplete.setVisibility(View.VISIBLE);
                    }
                    break;

                case 2: //分别判断三个任务的领取情况
                    if (bean.getId() == 3) { //阅读30分钟状态
                        // The local minute count decides claimability with a strict comparison.
                        // For example, 45 minutes makes the 30-minute task claimable (2) but
                        // leaves the 60 and 120 tasks at 0, and exactly 30 minutes does not
                        // qualify.
                        if (bean.getIsComplete() != 1 &&
                                readMinutes > 30) { //可以领取奖励
                            readState30 = 2;
                        }
                        // A server value of 1 overrides the local check, so a finished task is
                        // marked 1 even when enough minutes were read.
                        if (bean.getIsComplete() == 1) { //已领取奖励
                            readState30 = 1;
                        }

                    } else if (bean.getId() == 4) { //阅读60分钟状态
                        if (bean.getIsComplete() != 1 &&
                                readMinutes > 60) { //可以领取奖励
                            readState60 = 2;
                        }
                        if (bean.getIsComplete() == 1) { //已领取奖励
                            readState60 = 1;
                        }

                    } else if (bean.getId() == 5) { //阅读120分钟状态
                        if (bean.getIsComplete() != 1 &&
                                readMinutes > 120) { //可以领取奖励
                            readState120 = 2;
                        }
                        if (bean.getIsComplete() == 1) { //已领取奖励
                            readState120 = 1;
                        }
                    }
                    break;

                case 4: //完善资料
                    // For an unfinished profile task the label changes to "领取" only when the
                    // stored phone number qualifies; otherwise the layout's default label stays.
                    if (bean.getIsComplete() != 1) {
                        String tel = prefs.getString("UserTel");
                        if (tel != null && tel.length() > 10) { //领取
                            mPerfectInforTv.setText("领取");
                        }
                    } else {
                        mPerfectInforBtn.setVisibility(View.GONE);
                        mPerfectInforComplete.setVisibility(View.VISIBLE);
                    }
                    break;

                case 5: //好评奖励(上次好评80秒后可领取)
                    // Applies the same 80-second rule as the click handler, so the "领取" label
                    // appears only when a click would take the claim branch.
                    if (bean.getIsComplete() != 1) { //未完成时检查距上次好评是否已过间隔
                        long shareTime = prefs.getLong(userId + "_is_share", 0L); //点击上一次好评的时间
                        long now = System.currentTimeMillis();//现在的时间
                        shareTime = shareTime + 80000L;
                        if (shareTime > 80000L && shareTime < now) { //允许去领取奖励(通知服务器)
                            rewardState = 2;
                            mRewardTv.setText("领取");
                        }
                    } else { //已完成则屏蔽按钮并显示完成标志
                        rewardState = 1;
                        mRewardBtn.setVisibility(View.GONE);
                        mRewardComplete.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }

    @Override
    public void showTaskReward(String title, int count) {
        // Called by the presenter after a task is claimed, with the title and count to display.
        // The window is dimmed after show and restored when this dialog is dismissed.
        TaskCompleteDialog dialog = new TaskCompleteDialog(this, title, count);
        dialog.show();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;  //设置黑暗度
        getWindow().setAttributes(lp);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置黑暗度
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示任务已完成的dialog
     */
    private void showFinishDialog() {
        // Shown when a reading segment that is already claimed is tapped. The dialog is shown
        // first and then given its content view and size.
        final Dialog finishDialog = new Dialog(this, R.style.DialogTheme);
        finishDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finishDialog.show();

        Window window = finishDialog.getWindow();
        final View view = View.inflate(this, R.layout.dialog_task_isfinish, null);
        window.setContentView(view);

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度自适应内容
        // Half the display height in pixels, so a 1920-pixel-tall screen gives a 960-pixel dialog;
        // the width wraps its content.
        p.height = d.getHeight() / 2; // 高度设置为屏幕的0.5
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        // The only control in the inflated layout that this code handles; tapping it closes the
        // dialog.
        LinearLayout checkBtn = (LinearLayout) view.findViewById(R.id.task_dialog_check_btn);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                finishDialog.dismiss();
            }
        });
    }
}
