/*
 * Hosts the main tab screen. On start it registers the push agent, starts DownloadService and
 * gives the device a push tag for the sex stored under "is_store_enter_sex". Night mode is kept in
 * the preference "shared_night_mode": a DayNightBean writes it and relaunches the activity, and
 * onRestart compares it with the theme attribute App_Theme_Model to relaunch on a mismatch. Each
 * TextEvent posted on RxBus becomes a toast. Back first leaves the shelf's edit mode, and after
 * that it needs a second press within two seconds before every activity is finished.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.UMShareAPI;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.event.TextEvent;
import hx.novel.mfxs.model.bean.DayNightBean;
import hx.novel.mfxs.model.bean.EditModeBean;
import hx.novel.mfxs.service.DownloadService;
import hx.novel.mfxs.ui.base.BaseTabActivity;
import hx.novel.mfxs.util.AppManager;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainActivity extends BaseTabActivity {
    /**
     * It starts at 0, so the first back press always shows the hint, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime;//上次点击返回按钮的时间
    AppPreferences prefs;
    private PushAgent pushAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        prefs = AppPreferences.getInstance();
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        // the downloads posted on RxBus reach DownloadService only while it runs
        startService(new Intent(this, DownloadService.class));
        // Only a stored 1 picks 女. The default 2, or any other value, picks 男.
        if (prefs.getInt("is_store_enter_sex", 2) == 1) {
            updateTag("女");
        } else {
            updateTag("男");
        }

    }

    /**
     * Deletes the other sex's tag and then adds this one, both with empty callbacks, so a failed
     * delete or add is never reported or retried.
     */
    private void updateTag(String tag) {
        //删除
        pushAgent.getTagManager().delete(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }


        }, "女".equals(tag) ? "男" : "女");

        //添加
        pushAgent.getTagManager().add(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
            }


        }, tag);
    }


    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        //日夜间模式切换
        addDisposable(
                RxBus.getInstance().toObservable(DayNightBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainDayNightForwarder.create(this)));
        // Both streams are observed on the main thread because their handlers write preferences,
        // start activities or show toasts.
        addDisposable(
                RxBus.getInstance().toObservable(TextEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainTextEventConsumer.getInstance()));
    }

    /**
     * This saves the flag that onRestart later checks against the theme attribute, then relaunches
     * through restart().
     */
    void onDayNightChanged(DayNightBean bean) {
        if (bean.isOpen()) {
            prefs.putBoolean("shared_night_mode", true);
        } else {
            prefs.putBoolean("shared_night_mode", false);
        }
        restart();
    }

    static void onTextEvent(TextEvent event) {
        ToastUtils.show(event.text);
    }

    /**
     * 重新启动主界面
     */
    final void restart() {
        // The new instance is started before this one finishes, so the task always has an activity
        // showing the custom transition.
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
        startService(new Intent(MainActivity.this, DownloadService.class));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //当从阅读界面返回时,代表的天黑模式属性可能已经发生了变化,此处在这里判断一下,如果不同,进行更新
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, the attribute's final value lands in typedValue.data. The code
        // treats 1 as the night theme and 0 as the day theme, and a mismatch with the stored flag
        // relaunches the activity.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, typedValue, true);
        if (prefs.getBoolean("shared_night_mode", false)) {
            if (typedValue.data != 1) {
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (typedValue.data != 0) {
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so that share or login flows started from this
        // activity get their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //双击退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //攔截返回鍵
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        // Every key returns false and super.onKeyDown is never called, so back is handled only by
        // handleBackPress.
        return false;
    }

    public void handleBackPress() {
        // The shelf's edit mode hides the tab bar: back leaves the edit mode first.
        if (tabBar.getVisibility() != View.VISIBLE) {
            RxBus.getInstance().post(new EditModeBean());
            return;
        }
        // The test is strictly greater. Presses 1500 ms apart finish all activities, and so do
        // presses exactly 2000 ms apart. Presses 2500 ms apart only show the hint again and reset
        // the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().finishAll();
        }
    }
}
