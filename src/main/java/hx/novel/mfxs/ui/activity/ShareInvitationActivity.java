/*
 * Shows an invitation web page whose script can trigger social shares of an image built from a QR
 * code. initView picks the page URL, adding the stored user id when the user is logged in, and
 * exposes ShareJsBridge to the page as AndroidWebView. Two bridge methods build the share image
 * and share it at once. wxShareUrl instead stores its url in pendingShareUrl and sends message 1,
 * so the handler opens the share dialog on the main thread. Links on the page's own host stay in
 * the WebView, others go to an outside app, and back walks the page history before closing.
 */
package hx.novel.mfxs.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.QrCodeUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareInvitationActivity extends BaseActivity {

    @BindView(R.id.share_invitation_back)
    LinearLayout back;

    @BindView(R.id.share_invitation_web)
    WebView mWebView;

    @BindView(R.id.share_to_refresh)
    ImageView mIvRefresh;

    /**
     * Written by the bridge on the script thread and read by the handler on the main thread when
     * message 1 arrives.
     */
    private String pendingShareUrl;

    private AppPreferences prefs;

    /**
     * Its host decides which links stay inside the WebView.
     */
    private String shareUrl;

    /**
     * Built on the main thread during construction, so its messages run there; message 1 means a
     * share URL is waiting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showShareDialog(pendingShareUrl);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_invitation;
    }

    @Override
    protected void initView() {
        super.initView();
        prefs = AppPreferences.getInstance();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // When logged in, the URL carries the stored user id, which is 0 if none is stored.
        boolean flag = prefs.getBoolean("is_login", false);
        if (flag) {
            shareUrl = "https://invite.novel.example/appext/AppShareWeixinInvite.html?userid=" + prefs.getInt("ID", 0);
        } else {
            shareUrl = "https://invite.novel.example/appext/AppShareWeixinInvite.html";
        }
        webSettings.setJavaScriptEnabled(true);
        // Added before loadUrl because an interface only becomes visible to pages loaded after it
        // is added.
        mWebView.addJavascriptInterface(new ShareJsBridge(this), "AndroidWebView");
        mWebView.loadUrl(shareUrl);
        mWebView.setWebViewClient(new InvitationWebViewClient());
        prefs.putInt("AppEnterType", prefs.getInt("AppEnterType", 0));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true also drops the disk cache, so reload fetches the page again.
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key in dispatchKeyEvent: step back in the page if
                // possible, otherwise close.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * Draws the QR code for url onto a randomly chosen background and returns the image compressed
     * by QrCodeUtil.compressToLimit with a limit of 32. If saving the QR code fails, a blank 240
     * by 240 bitmap is drawn in its place.
     */
    private byte[] createShareImage(final String url){
        List<Integer> backgrounds = new ArrayList<>();
        backgrounds.add(R.drawable.ic_share_wechat_bg1);
        backgrounds.add(R.drawable.ic_share_wechat_bg2);
        backgrounds.add(R.drawable.ic_share_wechat_bg3);
        backgrounds.add(R.drawable.ic_share_wechat_bg4);
        backgrounds.add(R.drawable.ic_share_wechat_bg5);
        int index = new Random().nextInt(4);
        Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), backgrounds.get(index)).copy(Bitmap.Config.RGB_565, true);
        // Fallback drawn when the saved QR code is not available.
        Bitmap qrImage = Bitmap.createBitmap(240, 240, Bitmap.Config.RGB_565);
        String path = Environment.getExternalStorageDirectory() + "/code/";
        boolean flag = QrCodeUtil.saveQrCode(url, 240, 240, null, path);
        if (flag) {
            try {
                FileInputStream fis = new FileInputStream(path);
                qrImage = BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        int w1 = bitmapBg.getWidth();
        int h1 = bitmapBg.getHeight();
        int w2 = qrImage.getWidth();
        Bitmap temp_btmap = Bitmap.createBitmap(w1, h1, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(temp_btmap);
        // The background is drawn first and the code over it. For a 1080 by 1920 background and a
        // 240-pixel code, the code's top-left corner is at x = 540 - 120 = 420 and y = 960 + 480 =
        // 1440.
        canvas.drawBitmap(bitmapBg, 0, 0, null);
        // 二维码绘制在背景中央偏下
        canvas.drawBitmap(qrImage, w1/2-w2/2, h1/2+480, null);
        // UMImage takes these bytes as the share image.
        return QrCodeUtil.compressToLimit(temp_btmap, 32);
    }

    /**
     * Opens a bottom dialog with two share targets and a cancel button. Each share uses url as the
     * link, one randomly picked string as both title and description, and the generated image as
     * thumbnail.
     */
    private void showShareDialog(final String url) {
        final Dialog dialog = new Dialog(ShareInvitationActivity.this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();

        View view = View.inflate(ShareInvitationActivity.this, R.layout.dialog_share, null);
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // Full width, as tall as its content, and pinned to the bottom of the screen.
        window.setAttributes(lp);
        LinearLayout share_wechart_circle_layout = (LinearLayout) view.findViewById(R.id.share_wechart_circle_layout);
        LinearLayout share_wechart_layout = (LinearLayout) view.findViewById(R.id.share_wechart_layout);
        TextView share_cancel = (TextView) view.findViewById(R.id.share_cancel);
        List<String> strings = new ArrayList<String>();
        strings.add(getResources().getString(R.string.fragment_share_articale1));
        strings.add(getResources().getString(R.string.fragment_share_articale2));
        strings.add(getResources().getString(R.string.fragment_share_articale3));
        strings.add(getResources().getString(R.string.fragment_share_articale4));
        strings.add(getResources().getString(R.string.fragment_share_articale5));
        strings.add(getResources().getString(R.string.fragment_share_articale6));
        int index = new Random().nextInt(4);
        // Built once when the dialog opens, so both share options use the same image.
        final UMImage imagecircle = new UMImage(ShareInvitationActivity.this, createShareImage(url));

        share_wechart_circle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(strings.get(index));//标题
                web.setThumb(imagecircle);  //缩略图
                web.setDescription(strings.get(index));//描述
                // No callback is set here, unlike the bridge's shares, and the dialog closes right
                // after the share starts.
                new ShareAction(ShareInvitationActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                dialog.dismiss();
            }
        });

        share_wechart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(strings.get(index));//标题
                web.setThumb(imagecircle);  //缩略图
                web.setDescription(strings.get(index));//描述
                new ShareAction(ShareInvitationActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                dialog.dismiss();
            }
        });

        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The page goes back only when it has history; otherwise the key takes the normal path,
        // which closes the activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keeps navigation to the invitation host inside the WebView and hands other URLs to any app
     * that can view them. It returns true in both cases, so the WebView never loads a URL on its
     * own.
     */
    class InvitationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isInvitationHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can open the link, the exception is printed and the tap has no
                    // effect.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private boolean isInvitationHost(String url) {
            // Hosts are compared without regard to case, and a URL with no host never matches.
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(shareUrl).getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.evaluateJavascript("javascript:window.AndroidWebView.wxShareUrl", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            // 当前分享二维码
            mWebView.evaluateJavascript("javascript:share.qrcode", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * Its JavascriptInterface methods are called by the page's script on a thread other than the
     * main one. It also receives share results as the callback for the shares it starts.
     */
    class ShareJsBridge implements UMShareListener {

        private Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void wxTimeLine(String url) {
            // Builds the image on the calling thread and shares it as a picture to the
            // WEIXIN_CIRCLE platform.
            UMImage image = new UMImage(ShareInvitationActivity.this, createShareImage(url));
            //分享微信朋友圈
            new ShareAction(ShareInvitationActivity.this)
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(this)
                    .share();
        }

        @JavascriptInterface
        public void wxAppmessage(String url) {
            // Same as wxTimeLine, but shares to the WEIXIN platform.
            UMImage image = new UMImage(ShareInvitationActivity.this, createShareImage(url));
            //分享微信好友
            new ShareAction(ShareInvitationActivity.this)
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(this)
                    .share();
        }

        @JavascriptInterface
        public void wxShareUrl(String url) {
            // Handed over through the field and the handler because the dialog has to be built on
            // the main thread.
            pendingShareUrl = url;
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void register() {
            // Opens login and finishes this page, so leaving login does not return here.
            Intent intent = new Intent(ShareInvitationActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }


        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK, which needs them to complete shares that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending dialog message once the activity stops, so no dialog opens over a
        // stopped screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // The share SDK is released once the activity is destroyed.
        super.onDestroy();
        // 释放资源
        UMShareAPI.get(this).release();
    }
}
