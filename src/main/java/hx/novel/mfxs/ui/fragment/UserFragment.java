/*
 * Shows the user's profile and coins as stored in AppPreferences, or a logged-out placeholder, and
 * routes taps on its entries. refreshUser draws the stored values at once and, for a logged-in
 * user, asks the presenter for fresh info; onUserInfoLoaded then redraws from the preferences,
 * since showUser reads nothing else. A TaskJumpBean on RxBus triggers the same refresh after a
 * login. The fragment is itself the click listener for all its entries, and onClick chooses the
 * action by view id.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.book.contract.UserInfoContract;
import hx.novel.mfxs.model.bean.DayNightBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.UserInfoPresenter;
import hx.novel.mfxs.ui.activity.LoginActivity;
import hx.novel.mfxs.ui.activity.NewTaskCenterActivity;
import hx.novel.mfxs.ui.activity.PersonalCenterActivity;
import hx.novel.mfxs.ui.activity.ReachergeActivity;
import hx.novel.mfxs.ui.activity.ShareInvitationActivity;
import hx.novel.mfxs.ui.activity.UserProtocolActivity;
import hx.novel.mfxs.ui.base.BaseMVPFragment;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.CacheUtils;
import hx.novel.mfxs.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的: the user's name, id and coins (refreshed from the server through UserInfoPresenter), and
 * the entries to the personal center, tasks, recharge, invitations, night mode and the cache.
 */
public class UserFragment extends BaseMVPFragment<UserInfoContract.Presenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.user_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.user_head_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.user_head_img)
    RoundedImageView mHeadImg;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_id)
    TextView mUserId;
    @BindView(R.id.user_total_coin)
    TextView mTotalCoin;
    @BindView(R.id.user_book_coin)
    TextView mBookCoin;
    @BindView(R.id.user_task_center)
    TextView mTaskCenter;
    @BindView(R.id.user_recharge)
    TextView mRecharge;
    @BindView(R.id.user_invite)
    TextView mInvite;
    @BindView(R.id.user_night_mode)
    RelativeLayout mNightMode;
    @BindView(R.id.user_night_state)
    TextView mNightState;
    @BindView(R.id.user_clear_cache)
    RelativeLayout mClearCache;
    @BindView(R.id.user_cache_size)
    TextView mCacheSize;
    @BindView(R.id.user_protocol)
    TextView mProtocol;

    /**
     * Assigned in initData; initView reads it, so initData must have run first.
     */
    private AppPreferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected UserInfoContract.Presenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        prefs = AppPreferences.getInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The spacer takes the status bar height so the header starts below it.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();
        // The label is read only here; a tap on night mode posts an event and does not change this
        // text.
        mNightState.setText(prefs.getBoolean("shared_night_mode", false) ? "已开启" : "已关闭");
        showCacheSize();
    }

    @Override
    protected void bindListeners() {
        // All seven views share this fragment as listener, and onClick tells them apart by id.
        for (View view : new View[]{mHeadLayout, mTaskCenter, mRecharge, mInvite, mNightMode, mClearCache, mProtocol}) {
            view.setOnClickListener(this);
        }
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserTaskJumpConsumer.create(this)));
    }

    /**
     * Each return to the tab shows what is stored (a logout in the personal center shows the
     * logged-out state) and asks the server for the current coins.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    /** Login done (id 2): show the new user. */
    static void handleTaskJump(UserFragment fragment, TaskJumpBean bean) {
        if (bean.getId() == 2) {
            fragment.refreshUser();
        }
    }

    private void refreshUser() {
        showUser();
        // A guest sees the placeholder without any request to the server.
        if (prefs.getBoolean("is_login", false)) {
            presenter.loadUserInfo();
        }
    }

    /** The user info arrived and is stored. */
    @Override
    public void onUserInfoLoaded() {
        showUser();
    }

    /** The request failed: what is shown stays. */
    @Override
    public void onUserInfoFailed() {
    }

    private void showUser() {
        boolean login = prefs.getBoolean("is_login", false);
        mUserName.setText(login ? prefs.getString("NickName") : "点击登录");
        mUserId.setText(login ? "ID：" + prefs.getInt("ID", 0) : "登录后同步书架、领取书币");
        // A guest always sees 0 coins, whatever the preferences still hold.
        mTotalCoin.setText("金币 " + (login ? prefs.getInt("TotalCoin", 0) : 0));
        mBookCoin.setText("书币 " + (login ? prefs.getInt("BookCoin", 0) : 0));
        int uncompleted = login ? prefs.getInt("Uncompleted", 0) : 0;
        // For example 3 open tasks give 任务中心（3个未完成）, while 0 gives plain 任务中心.
        mTaskCenter.setText(uncompleted > 0 ? "任务中心（" + uncompleted + "个未完成）" : "任务中心");
        Glide.with(this).load(login ? prefs.getString("HeadPic") : "").placeholder(R.drawable.ic_user_head).into(mHeadImg);
    }

    private void showCacheSize() {
        // If reading the size throws, the stack trace is printed and the label keeps its earlier
        // text.
        try {
            mCacheSize.setText(CacheUtils.getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login() {
        LoginActivity.start(getContext(), 1);
    }

    @Override
    public void onClick(View v) {
        // The login state is read once per click; only the head and recharge entries need it, and
        // they open the login page for a guest.
        boolean login = prefs.getBoolean("is_login", false);
        switch (v.getId()) {
            case R.id.user_head_layout:
                if (login) {
                    PersonalCenterActivity.start(getContext());
                } else {
                    login();
                }
                break;
            case R.id.user_task_center:
                startActivity(new Intent(getContext(), NewTaskCenterActivity.class));
                break;
            case R.id.user_recharge:
                if (login) {
                    startActivity(new Intent(getContext(), ReachergeActivity.class));
                } else {
                    login();
                }
                break;
            case R.id.user_invite:
                startActivity(new Intent(getContext(), ShareInvitationActivity.class));
                break;
            case R.id.user_night_mode:
                // Posts the opposite of the stored night mode; the preference itself is not
                // written here.
                RxBus.getInstance().post(new DayNightBean(!prefs.getBoolean("shared_night_mode", false)));
                break;
            case R.id.user_clear_cache:
                // The size is read again after clearing so the label shows what is left.
                CacheUtils.clearCache(getContext());
                showCacheSize();
                ToastUtils.showToast("缓存已清除");
                break;
            case R.id.user_protocol:
                startActivity(new Intent(getContext(), UserProtocolActivity.class));
                break;
        }
    }
}
