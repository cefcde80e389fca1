/*
 * Runs the launch screen. initView starts a background thread that fetches remote config, waits,
 * and may then open WidgetAlertActivity. It sets up the ad builder from that config. On API 23+ it
 * asks for missing phone-state and storage permissions, and otherwise goes straight to
 * startSplashFlow. startSplashFlow picks a route. The first launch opens the guide page after 1.2
 * s. Later launches either show the splash ad, whose callbacks onBack and onWebError post message
 * 1, or post message 1 after 2.8 s. The handler turns message 1 into MainActivity and message 2
 * into GuidePageActivity, finishing this activity each time. onDestroy drops any messages still
 * queued.
 */
package hx.novel.mfxs.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.NotificationUtils;
import hx.novel.mfxs.util.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import promo.advertising.system.listener.AdConfigBuilder;
import promo.advertising.system.listener.SpreadAdCallback;
import zsjh.advertising.system.loader.SpreadAdManager;

import window.example.dispatch.RegulateActivity;
import window.example.dispatch.WidgeActivity;
import window.example.dispatch.util.UmUtils;

public class LaunchActivity extends BaseActivity implements SpreadAdCallback{
    /**
     * Milliseconds the config thread sleeps after fetching: 60000 ms is 60 s before the popup
     * decision.
     */
    private static long popupDelay = 60000;
    private RemoteConfig config;
    @BindView(R.id.splash_container)
    RelativeLayout spreadView;

    @BindView(R.id.skip_view)
    RelativeLayout skipView;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so
     * navigation runs there. Message 1 opens MainActivity and message 2 opens GuidePageActivity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                LaunchActivity.this.finish();
            }
            if (msg.what == 2) {
                openActivity(GuidePageActivity.class);
                LaunchActivity.this.finish();
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        super.initView();

        // A launch brought to the front over an existing task finishes at once and skips config,
        // ads and splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        //初始化  配置文件
        config = RemoteConfig.getInstance();

        //检查服务器是否开启弹窗功能
        new Thread(new Runnable() {
            @Override
            public void run() {
            // Runs off the UI thread because fetchOnlineParams and the 60 s sleep would otherwise
            // block it.
            try {
                //从服务器拉取数据
                config.fetchOnlineParams();

                //延迟60秒后，如果服务器开启弹窗
                        Thread.sleep(popupDelay);
                // Popup enabled with valid config: show only while the "startTime" preference,
                // default 0, is below 3. Popup enabled with invalid config: show only when
                // getFirstPopupSwitch differs from the stored "AlertText". Both cases pass
                // getPopupSwitch as the AlertText extra.
                if (config.isPopupEnabled()) {
                    if (config.isPopupConfigValid()) {
                        if(AppPreferences.getInstance().getInt("startTime",0) < 3){
                            //弹窗
                            Intent startMain = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                            // NEW_TASK is required when starting an activity from the application
                            // context rather than from an activity.
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            Bundle b = new Bundle();
                            b.putString("AlertText", config.getPopupSwitch());
                            startMain.putExtras(b);
                            getApplicationContext().startActivity(startMain);
                        }
                    }else {
                        //比较本地是否等于服务器，不等则弹窗
                        if(!config.getFirstPopupSwitch().equals(AppPreferences.getInstance().getString("AlertText"))){
                            Intent startMain = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            Bundle b = new Bundle();
                            b.putString("AlertText", config.getPopupSwitch());
                            startMain.putExtras(b);
                            getApplicationContext().startActivity(startMain);
                        }
                    }

                }
            } catch (InterruptedException e) {
                // Only an interrupted sleep is caught; the thread then ends without showing a
                // popup.
                e.printStackTrace();
            }
            }
        }).start();

        // set the window to full screen style
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The skip view starts hidden; on the ad path it is handed to SpreadAdManager.
        skipView.setVisibility(View.GONE);

        // Reads IDs and platform from config while the fetch thread may still be running, so these
        // can be values from before fetchOnlineParams completes.
        AdConfigBuilder.getInstance(this).setPackageName("hx.novel.mfxs")
                .setAppIcon(R.mipmap.ic_launcher)
                .setAppId(config.getGdtAppId())
                .setPosId(config.getGdtNativeAdId())
                .setPlatform(config.getAdType());

            new Thread(new Runnable() {
            @Override
            public void run() {
                // MultiDex is installed on a separate thread so it runs alongside the rest of
                // initView.
                MultiDex.install(LaunchActivity.this);
            }
        }).start();
        // Blocks the current thread for 1.6 s, ignoring interrupts, before the permission check or
        // splash flow starts.
        SystemClock.sleep(1600);

        // On API 23+ the splash flow starts from requestPhonePermissions when nothing is missing,
        // otherwise from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermissions();
        } else {
            startSplashFlow();
        }

        // When the guide setting is on, the listener maps the four UmUtils callbacks to
        // MobclickAgent download/undownload events and application pause/resume.
        if(config.getGuideSetting()){
            WidgeActivity.getInstance().setDialog(getApplicationContext(), "小米");
            RegulateActivity.setListener(new UmUtils() {
                @Override
                public void sureGoToMarket() {
                    MobclickAgent.onEvent(getApplication(), "download");
                }

                @Override
                public void unGoToMarket() {
                    MobclickAgent.onEvent(getApplication(), "undownload");
                }
                @Override
                public void umPause() {
                    MobclickAgent.onPause(getApplication());
                }
                @Override
                public void umResume() {
                    MobclickAgent.onResume(getApplication());
                }
            });
        }

    }

    /**
     * 开屏流程开始
     */
    private void startSplashFlow() {


        // The ad container stays hidden unless a later launch has the splash ad enabled.
        spreadView.setVisibility(View.GONE);
        AppPreferences prefs = AppPreferences.getInstance();
        // The default of true means a fresh install, with no stored key, takes the first-launch
        // branch.
        boolean isFrist = prefs.getBoolean("isLaunchFrist",true);

        if(isFrist){
            //第一次
            prefs.putLong("instantTime",System.currentTimeMillis());
            // 1200 ms later message 2 opens GuidePageActivity; no splash ad is shown on first
            // launch.
            handler.sendEmptyMessageDelayed(2,1200);
            AdConfigBuilder.getInstance(this).start();
        }else {
            //非第一次
            Log.d("1111","opr.getSplashSwitch()"+config.isSplashAdEnabled());
            if(config.isSplashAdEnabled()){
                //开屏开启
                spreadView.setVisibility(View.VISIBLE);
                // No timer is posted here, so leaving this screen depends on the ad callbacks:
                // onBack now, or onWebError after 2.8 s.
                SpreadAdManager.getInstance(this).show(this, spreadView,skipView).load();
            }else {
                //开屏关闭
                AdConfigBuilder.getInstance(this).start();
                skipView.setVisibility(View.GONE);
                // With splash ads off, MainActivity opens after 2800 ms.
                handler.sendEmptyMessageDelayed(1,2800);

            }
        }

    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }


    /**
     * 当用户手机对这个应用没有权限时弹出设置权限对话框,让用户去设置手机
     */
    private void showNotificationSettingsDialog() {
        // Acts only when notifications are disabled; the positive button opens this app's system
        // settings page.
        if (!NotificationUtils.isNotificationEnabled(getApplicationContext())) {
            AlertDialog alert = new AlertDialog.Builder(
                    LaunchActivity.this).create();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("检测到您没有打开通知权限，是否去打开");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above uses the application-details action with a package URI. API
                    // 8 and below targets the InstalledAppDetails component with the package-name
                    // extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }
            });
            // The negative button does nothing beyond the default dismissal.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                }
            });
            builder.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermissions() {
        //被拒绝的权限列表
        List<String> deniedPermissions = new ArrayList<>();

        // Collects only permissions not yet granted, so an empty list means both are held.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (deniedPermissions.size() == 0) {
            startSplashFlow();
        } else {
            String[] permissionStrings = new String[deniedPermissions.size()];
            deniedPermissions.toArray(permissionStrings);

            // Request code 0x400 is 1024; onRequestPermissionsResult does not check it.
            requestPermissions(permissionStrings, 0x00000400);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The splash flow continues whatever the user granted or denied.
        startSplashFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears queued messages 1 and 2 so a destroyed activity cannot start MainActivity or
        // GuidePageActivity later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onBack() {
        // Sending with no delay moves on to MainActivity at once.
        handler.sendEmptyMessage(1);

    }

    @Override
    public void onDismiss() {

        // Only records an analytics event; it does not navigate.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "点击开屏广告");
        MobclickAgent.onEvent(this, " 广告", map);
    }

    @Override
    public void onWebError(String s) {
        // On an ad error, falls back to MainActivity after 2800 ms, the same delay as the ads-off
        // path.
        handler.sendEmptyMessageDelayed(1, 2800);
    }
}
