/*
 * Shows an invitation web page in a WebView and lets that page start shares of a generated image
 * that combines a background picture with a QR code. The page reaches the app through
 * ShareJsBridge, registered as AndroidWebView. wxTimeLine and wxAppmessage build the image and
 * share it at once. wxShareUrl instead stores the link in shareLink and posts message 1 to
 * handler, which opens a bottom share dialog for that link. ShareWebViewClient keeps links to the
 * invitation host inside the WebView and sends all others to an outside activity.
 */
package hx.novel.mfxs.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.QrCodeUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 邀请好友的界面
 */
public class ShareFragment extends BaseFragment {
    @BindView(R.id.share_system_status)
    LinearLayout mSystemStatus;
    @BindView(R.id.share_invitation_web)
    WebView mWebView;
    @BindView(R.id.share_to_refresh)
    ImageView mTvRefresh;
    @BindView(R.id.share_invitation_back)
    LinearLayout back;

    private AppPreferences sharedPrefs;

    private String inviteUrl;
    /**
     * Written on the bridge thread by wxShareUrl and read by handler when message 1 arrives. The
     * message carries no payload, so a second call before delivery replaces the link.
     */
    private String shareLink;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invitation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();

        sharedPrefs = AppPreferences.getInstance();

        // 创建WebSettings
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // Cached pages are used even when stale, and the network is tried only when there is no
        // cache entry.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Carries the stored user ID, or 0 when none is stored. Its host also decides which links
        // ShareWebViewClient keeps inside the WebView.
        inviteUrl = "https://h5.readapp.example/appext/AppShareWeixinInvite.html?userid=" + sharedPrefs.getInt("ID", 0);

        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Page script must use the name AndroidWebView to reach the bridge methods, which the
        // WebView calls on a background thread, not the UI thread.
        mWebView.addJavascriptInterface(new ShareJsBridge(getActivity()), "AndroidWebView");

        //添加客户端代理
        mWebView.loadUrl(inviteUrl);
        mWebView.setWebViewClient(new ShareWebViewClient());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps back through WebView history; on the first page the click does
                // nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true also drops disk cache files, so the reload fetches from the network
                // despite LOAD_CACHE_ELSE_NETWORK.
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
    }

    /**
     * Picks a random background, draws the QR code for qrUrl onto it and returns the result
     * compressed by QrCodeUtil.compressToLimit with limit 32. The work runs on the caller's
     * thread.
     */
    private byte[] buildShareImage(String qrUrl) {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_share_wechat_bg1);
        images.add(R.drawable.ic_share_wechat_bg2);
        images.add(R.drawable.ic_share_wechat_bg3);
        images.add(R.drawable.ic_share_wechat_bg4);
        images.add(R.drawable.ic_share_wechat_bg5);
        Random random = new Random();
        int index = random.nextInt(4);
        Bitmap shareBg = BitmapFactory.decodeResource(getResources(), images.get(index)).copy(Bitmap.Config.RGB_565, true);

        // If saving the QR code fails, this stays a blank 360 by 360 bitmap, and an image is still
        // produced.
        Bitmap target = Bitmap.createBitmap(360, 360, Bitmap.Config.RGB_565);
        String QrCodePath = Environment.getExternalStorageDirectory() + "/code/";
        boolean QrCodeSuccess = QrCodeUtil.saveQrCode(qrUrl, 360, 360, null, QrCodePath);
        if (QrCodeSuccess) {
            try {
                target = BitmapFactory.decodeStream(new FileInputStream(QrCodePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        int shareBgWidth = shareBg.getWidth();
        int shareBgHeight = shareBg.getHeight();
        int targetWidth = target.getWidth();

        Bitmap shareImage = Bitmap.createBitmap(shareBgWidth, shareBgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareImage);
        canvas.drawBitmap(shareBg, 0, 0, null);
        // Places the QR code's top-left corner 181 px left of and 257 px below the background's
        // center. For a 720 by 1280 background that is (179, 897).
        canvas.drawBitmap(target, shareBgWidth / 2 - 181, shareBgHeight / 2 + 257, null);

        return QrCodeUtil.compressToLimit(shareImage, 32);
    }

    // 分享对话框
    private void showShareDialog(String qrUrl) {
        // The window attributes set below stretch the dialog to full width, size it to its content
        // and pin it to the bottom.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        final Window window = dialog.getWindow();
        View view = View.inflate(getActivity(), R.layout.dialog_share, null);
        window.setContentView(view);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        LinearLayout mShareWechatCircle = view.findViewById(R.id.share_wechart_circle_layout);
        LinearLayout mShareWechat = view.findViewById(R.id.share_wechart_layout);
        TextView mCancel = view.findViewById(R.id.share_cancel);

        final List<String> articles = new ArrayList<>();
        articles.add(getResources().getString(R.string.fragment_share_articale1));
        articles.add(getResources().getString(R.string.fragment_share_articale2));
        articles.add(getResources().getString(R.string.fragment_share_articale3));
        articles.add(getResources().getString(R.string.fragment_share_articale4));
        articles.add(getResources().getString(R.string.fragment_share_articale5));
        articles.add(getResources().getString(R.string.fragment_share_articale6));
        Random random = new Random();
        // Chosen once per dialog, so both share buttons send the same text.
        final int index = random.nextInt(4);

        // Built once when the dialog opens and reused by both buttons.
        final UMImage image = new UMImage(getActivity(), buildShareImage(qrUrl));

        mShareWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(getActivity())
                        .withText(articles.get(index))
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                // Closes right after the share starts; this path sets no result callback.
                dialog.dismiss();
            }
        });
        mShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(getActivity())
                        .withText(articles.get(index))
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 网页调用的分享接口
    class ShareJsBridge implements UMShareListener {
        private Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Shares straight to WEIXIN_CIRCLE without a dialog, with this bridge as the callback.
         */
        @JavascriptInterface
        public void wxTimeLine(String qrUrl) {
            UMImage image = new UMImage(getActivity(), buildShareImage(qrUrl));
            new ShareAction(getActivity())
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(this)
                    .share();
        }

        @JavascriptInterface
        public void wxAppmessage(String qrUrl) {
            UMImage image = new UMImage(getActivity(), buildShareImage(qrUrl));
            new ShareAction(getActivity())
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(this)
                    .share();
        }

        /**
         * A dialog cannot be shown from the bridge thread, so the link is handed over through
         * shareLink and message 1.
         */
        @JavascriptInterface
        public void wxShareUrl(String qrUrl) {
            shareLink = qrUrl;
            handler.sendEmptyMessage(1);
        }

        /**
         * These callbacks do nothing, so a result, error or cancel is not passed back to the page.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    // 网页加载
    class ShareWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the invitation site opens here, beside the page's bridge; other links go to the
            // browser.
            String host = Uri.parse(url).getHost();
            // Hosts are compared without regard to case. A URL with no host goes to the outside
            // activity.
            if (host != null && host.equalsIgnoreCase(Uri.parse(inviteUrl).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // True in both branches because the load is already done explicitly, by loadUrl or by
            // the started activity.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.evaluateJavascript("javascript:window.AndroidWebView.wxShareUrl",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleResult(value);

                        }

                        public void handleResult(String value) {

                        }
                    });
            mWebView.evaluateJavascript("javascript:share.qrcode", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);

                }

                public void handleResult(String value) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Drops a pending message 1 so showShareDialog cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    // 在主线程弹出分享对话框
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that constructed the fragment, since the Handler was
        // built with no arguments. Only message 1 is acted on.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showShareDialog(shareLink);
            }
        }
    };
}
