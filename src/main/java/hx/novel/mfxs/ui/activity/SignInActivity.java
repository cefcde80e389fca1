/*
 * Opens a sign-in web page for a logged-in user, or sends a logged-out user to the login screen
 * and closes. The page URL carries the user id and the current time in seconds, each passed
 * through AesUtils.encrypt, and the SignInType extra chooses between two URL forms. The page
 * reports its state by navigating to custom schemes, which show or hide a mask view and record the
 * day's sign-in in preferences; other links load in the same WebView. The refresh layout shows
 * loading until a page finishes and an error when the main frame fails, and its reload callback
 * reloads the page.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.widget.RefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;
    @BindView(R.id.signin_web_view)
    WebView mWebView;
    @BindView(R.id.signin_mask)
    View mask;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private int userId;
    /**
     * 0 gives the plain URL; any other value adds a status parameter.
     */
    private int signInType;

    private AppPreferences prefs;

    /**
     * The type travels as the SignInType extra, which defaults to 0 when it is absent.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("SignInType", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.showLoading();
        prefs = AppPreferences.getInstance();
        // Logged-out users go to login, and the WebView is neither configured nor loaded in that
        // case.
        if (!prefs.getBoolean("is_login", false)) {
            startActivity(new Intent(SignInActivity.this, LoginActivity.class));
            finish();
        } else {
            //请求签到数据
            mask.setVisibility(View.GONE);
            signInType = getIntent().getIntExtra("SignInType", 0);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // DOM storage is turned on for the sign-in page's script.
            mWebView.getSettings().setDomStorageEnabled(true);
            String param = null;
            String sign = null;
            String url = null;
            // If encryption throws, param and sign stay null and the URL carries the text null in
            // their place.
            try {
                userId = prefs.getInt("ID", 0);
                // Milliseconds divided by 1000 and truncated, so 1500 ms becomes 1.
                long time = System.currentTimeMillis() / 1000;
                param = AesUtils.encrypt(userId + "");
                sign = AesUtils.encrypt(time + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signInType == 0) {
                url = "http://sign.novel.example/signin/index" + "?userid=" + param + "&sign=" + sign;
            } else {
                url = "http://sign.novel.example/signin/index" + "?userid=" + param + "&sign=" + sign + "&status=" + sign;
            }
            mWebView.loadUrl(url);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mWebView.reload();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Ends the loading state whenever a page finishes and handles the custom scheme URLs the
        // page uses to report its state.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRefreshLayout.showFinish();
            }

            // 页面通过自定义协议通知签到状态
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("signin://")) {
                    mask.setVisibility(View.VISIBLE);
                    Date newDate = new Date(System.currentTimeMillis());
                    // Uses the default locale and time zone, so the key follows the device's
                    // calendar day.
                    DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    String newdateStr = format.format(newDate);
                    prefs.putInt(newdateStr, 1);

                } else if (url.startsWith("signInReward://success")) {
                    mask.setVisibility(View.VISIBLE);
                } else if (url.startsWith("modelclose://success")) {
                    mask.setVisibility(View.GONE);
                } else {
                    // Any other URL is loaded in this WebView; returning true stops the WebView's
                    // own handling, so the URL is loaded only once.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images are ignored, and only a failed page
                // shows the error state.
                if (request.isForMainFrame())
                    mRefreshLayout.showError();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs on both paths, including the logged-out one where no page was ever loaded.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
