/*
 * Shows the task center: a welfare list and a today list in two RecyclerViews, each with its own
 * TaskCenterAdapter, inside a swipe-refresh container. The presenter's loadTasks runs when the
 * view is initialised, on each swipe refresh, on onRestart and after a reward dialog opens. Task
 * jump events from RxBus go to the subscriber built by TaskJumpForwarder. onTaskJump acts on the
 * event id: it leaves the screen, opens a share board, shows a reward dialog or opens
 * registration. Share outcomes are stored per user in AppPreferences, and onActivityResult passes
 * results on to the share SDK.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.book.contract.TaskCenterContract;
import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.TaskCenterPresenter;
import hx.novel.mfxs.ui.adapter.TaskCenterAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.ui.dialog.TaskCompleteDialog;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.widget.BookStoreSwipeRefresh;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.manager.MyLinearLayoutManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskCenterActivity extends BaseMVPActivity implements TaskCenterContract.View2 {

    @BindView(R.id.task_center_back)
    LinearLayout mBackBtn;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.task_center_swipe_refresh)
    BookStoreSwipeRefresh mRefresh;

    @BindView(R.id.task_center_welfare_area)
    LinearLayout mWelfareArea;

    @BindView(R.id.task_center_welfare)
    RecyclerView mWelfareRv;

    @BindView(R.id.task_center_today)
    RecyclerView mTodayRv;

    private TaskCenterAdapter welfareAdapter;
    private TaskCenterAdapter todayAdapter;

    /**
     * Receives the outcome of one share, and a new instance is attached to each ShareAction. As an
     * inner class it reaches the owning activity's todayAdapter, so it must be created with
     * activity.new, as onTaskJump does.
     */
    class ShareResultListener implements UMShareListener {
        private AppPreferences prefs = AppPreferences.getInstance();
        private String userKey;

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }

        /**
         * On success, stores the current day as a yyyy-MM-dd string under the key
         * "<ID>_share_date". ID is the int user id in preferences, 0 if unset, so for user 42 the
         * key is "42_share_date".
         */
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            todayAdapter.notifyDataSetChanged();
            ToastUtils.showToast("分享成功");
            userKey = prefs.getInt("ID", 0) + "";
            Date date = new Date(System.currentTimeMillis());
            // The formatter uses the device's default time zone, so the stored day is the local
            // calendar day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String startTime = simpleDateFormat.format(date);
            // Remember the day this user last shared
            prefs.putString(userKey + "_share_date", startTime);
        }

        /**
         * Failure and cancel both delete the stored share day under the same user key, so only a
         * successful share leaves a day recorded.
         */
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
            todayAdapter.notifyDataSetChanged();
            ToastUtils.showToast("分享失败" + throwable.getMessage());
            userKey = prefs.getInt("ID", 0) + "";
            prefs.remove(userKey + "_share_date");
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            todayAdapter.notifyDataSetChanged();
            ToastUtils.showToast("分享取消");
            userKey = prefs.getInt("ID", 0) + "";
            prefs.remove(userKey + "_share_date");
        }
    }


    /**
     * Delegates to newPresenter. The casts to TaskCenterContract.Presenter elsewhere in this class
     * hold because newPresenter's return type guarantees that interface.
     */
    @Override
    protected MvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    protected TaskCenterContract.Presenter newPresenter() {
        return new TaskCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each RecyclerView gets its own layout manager instance because a LayoutManager can be
        // attached to only one RecyclerView.
        welfareAdapter = new TaskCenterAdapter();
        mWelfareRv.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
        mWelfareRv.setAdapter(welfareAdapter);

        todayAdapter = new TaskCenterAdapter();
        mTodayRv.setLayoutManager(new MyLinearLayoutManager(getBaseContext()));
        mTodayRv.setAdapter(todayAdapter);
    }

    @Override
    protected void initView() {
        super.initView();

        ((TaskCenterContract.Presenter) presenter).loadTasks();

        // Task jump events are observed on the scheduler passed to observeOn. The subscription is
        // registered through addDisposable from the base class.
        addDisposable(RxBus.getDefault().toObservable(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaskJumpForwarder.create(this)));
    }

    // Handles task jump events posted on the bus, by task id
    static void onTaskJump(TaskCenterActivity activity, TaskJumpBean bean) throws Exception {
        // The id checks are separate ifs, but an event carries one id, so at most one branch runs.
        // Ids other than 1, 3, 4 and 7 do nothing.
        if (bean.getId() == 1) {
            activity.finish();
        }
        if (bean.getId() == 3) {
            ShareBoardlistener shareListener = new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                    // A null platform from the share board is ignored. The link is always shared
                    // with a title, and every platform except WeChat Moments also gets a
                    // description.
                    if (share_media != null) {
                        UMWeb web = new UMWeb("http://share.example/app/android/share/novel.html");
                        web.setTitle("示例阅读");
                        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(activity).setPlatform(share_media)
                                    .setCallback(activity.new ShareResultListener())
                                    .withMedia(web)
                                    .share();
                        } else {
                            web.setDescription("快来下载吧~~");
                            new ShareAction(activity).setPlatform(share_media)
                                    .setCallback(activity.new ShareResultListener())//回调监听器
                                    .withMedia(web)
                                    .share();
                        }

                    }
                }
            };

            // Opens the share board limited to WeChat, WeChat Moments and QQ. Nothing is shared
            // until the user picks one, which calls shareListener.
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                    .setShareboardclickCallback(shareListener)
                    .open();
        }
        if (bean.getId() == 4) {
            // Shows the reward dialog with the event's title and coin amount, and the task list is
            // reloaded right after the dialog opens.
            final TaskCompleteDialog dialog = new TaskCompleteDialog(activity, bean.getTitle(), bean.getBookcoin());
            dialog.show();

            final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Dim the activity while the dialog is shown
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The attributes are changed and then applied with setAttributes, because editing the
            // returned LayoutParams alone does not take effect. Alpha 0.6 dims the screen, and the
            // dismiss listener restores 1.
            lp.alpha = 0.6f;
            activity.getWindow().setAttributes(lp);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });

            ((TaskCenterContract.Presenter) activity.presenter).loadTasks();
        }
        if (bean.getId() == 7) {
            // Opens registration, passing the string "3" to RegisterActivity.start.
            RegisterActivity.start(activity, "3");
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // The back button only finishes the activity.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Pull-to-refresh reloads the tasks through the presenter.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((TaskCenterContract.Presenter) presenter).loadTasks();
            }
        });
    }

    /**
     * The welfare tasks (type 1) go to the upper list, the day's tasks to the lower one.
     */
    @Override
    public void showTasks(List<TaskCenterBean> tasks) {
        List<TaskCenterBean> welfare = new ArrayList<>();
        List<TaskCenterBean> today = new ArrayList<>();
        for (TaskCenterBean task : tasks) {
            (task.getType() == 1 ? welfare : today).add(task);
        }
        welfareAdapter.setItems(welfare);
        todayAdapter.setItems(today);
        mRefresh.setRefreshing(false);
    }

    @Override
    public void showTaskReward(String reward, int adds) {

    }

    @Override
    public void onShow() {
        mRefreshLayout.showError();
    }

    @Override
    public void onHide() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Reloads tasks each time the user comes back to this screen, for example after closing
        // the registration screen opened for id 7.
        super.onRestart();
        ((TaskCenterContract.Presenter) presenter).loadTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back from the platform apps here and must be passed to UMShareAPI, or
        // ShareResultListener may never be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
