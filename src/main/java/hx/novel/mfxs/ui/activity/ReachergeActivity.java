package hx.novel.mfxs.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ScreenUtil;
import hx.novel.mfxs.util.SystemUiUtils;
import hx.novel.mfxs.widget.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ReachergeActivity extends BaseActivity {

    @BindView(R.id.reacherge_web_view)
    WebView content;
    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;
    @BindView(R.id.reacherge_system_bar)
    RelativeLayout mSystemStatus;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private AppPreferences prefs;
    private boolean redirectSent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reacherge;
    }

    @Override
    protected void initView() {
        super.initView();
        SystemUiUtils.setTransparentStatusBar(this);
        // The spacer view takes the status bar's height, so with the transparent bar the page
        // starts below it.
        mSystemStatus.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on and draws dark status bar icons;
        // LAYOUT_FULLSCREEN lets the layout extend under the bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The loading state stays until onPageFinished hides it.
        mRefreshLayout.showLoading();
        prefs = AppPreferences.getInstance();
        content.getSettings().setSupportZoom(true);
        // JavaScript and DOM storage are on for the payment page; the app URL schemes it opens are
        // handled in shouldOverrideUrlLoading.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        // Seconds since the epoch, encrypted below as the sign parameter.
        long times = System.currentTimeMillis() / 1000;
        String k_id = null, k_sign = null, k_package = null, k_acid = null;

        // Each value is encrypted by AesUtils before it goes into the query string; the user id
        // comes from the "ID" preference, 0 when unset. An exception skips the remaining
        // encryptions and is only printed, so the page still loads with the values not yet
        // assigned left null.
        try {
            k_id = AesUtils.encrypt("" + prefs.getInt("ID", 0));
            k_sign = AesUtils.encrypt("" + times);
            k_package = AesUtils.encrypt("hx.novel.mfxs");
            k_acid = AesUtils.encrypt(ApiUrls.ACID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as night=1 when the shared_night_mode preference is on, night=0 otherwise.
        int k_night = prefs.getBoolean("shared_night_mode", false) ? 1 : 0;

        String url = "https://" + "pay.example" + "/cash/palmNovelPay.html?"
                + "userid=" + k_id
                + "&sign=" + k_sign
                + "&packagename=" + k_package
                + "&acid=" + k_acid
                + "&apptype=1&night=" + k_night
                + "&ver=1.3.2";
        content.loadUrl(url);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The back button only closes this screen; no result is returned.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload re-requests the page the WebView currently shows, which after navigation
                // may not be the start URL built in initView.
                content.reload();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // The null check covers the binding's unbind(), which sets mRefreshLayout to null.
                if (mRefreshLayout != null)
                    mRefreshLayout.hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri weixinUrl = Uri.parse("https://weixin.qq.com/");
                                        startActivity(new Intent(Intent.ACTION_VIEW, weixinUrl));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // Same pattern as the weixin branch: any URL starting with alipay goes to
                        // an external app, and a failed launch shows an install dialog whose
                        // cancel closes the screen.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // Load the WeChat pay page only once, with the payment site as Referer
                    if (!redirectSent) {
                        redirectSent = true;
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://pay.example");
                        // The extra headers apply to this request only; they are not kept for
                        // later navigations.
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    // Any other URL, including ordinary http(s) links, stays in this WebView.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Runs for any failed resource; only a failed page shows the error state.
                if (request.isForMainFrame())
                    mRefreshLayout.showError();
            }
        };
        content.setWebViewClient(webViewClient);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Views are removed before destroy(); the page stays usable until the screen is destroyed.
        content.removeAllViews();
        content.destroy();
        super.onDestroy();
    }
}
