/*
 * Shows a web page in a full-screen activity built in code. A white vertical layout holds a 48dp
 * top bar with a back label, above a WebView that fills the rest and loads the URL from the AdURL
 * extra. openWithCallback stores a SpreadAdCallback in a static field before launching. open
 * launches without touching that field, so a callback set earlier stays in place. Tapping the back
 * label finishes the activity and then calls onBack if a callback is set.
 */
package zsjh.advertising.system.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import promo.advertising.system.listener.SpreadAdCallback;

public class WebAdActivity extends Activity {
    private final String TAG = "WebAdActivity";
    /**
     * Static, so the launcher and the activity instance share it. It holds the last callback
     * passed to openWithCallback until another one replaces it.
     */
    private static SpreadAdCallback listener = null;
    private WebView webView;
    private String adUrl;
    public static void openWithCallback(Context context, SpreadAdCallback callback, String url) {
        listener = callback;
        Intent intent = new Intent(context, WebAdActivity.class);
        // NEW_TASK lets callers start the activity from a non-activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdURL",url);
        context.startActivity(intent);
    }

    /**
     * 启动广告网页
     */
    public static void open(Context context,String url) {
        Intent intent = new Intent(context, WebAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AdURL",url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was started without the AdURL extra.
        adUrl = getIntent().getStringExtra("AdURL");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        //添加标题
        LinearLayout webBar = new LinearLayout(this);
        webBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The 48dp height is converted to pixels with dpToPx, so the bar keeps the same physical
        // size on any density.
        layout.addView(webBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(this, 48)));

        //添加返回按钮
        TextView textView = new TextView(this);
        webBar.addView(textView, new LinearLayout.LayoutParams(dpToPx(this, 60), LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("返回");
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#323232"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so onBack runs while the activity is still
                // alive.
                finish();
                if (listener!=null){
                    listener.onBack();
                }

            }
        });

        //添加WebView
        webView = new WebView(this);
        // Zoom, JavaScript and DOM storage are enabled before loading, so the page can scale and
        // run its scripts.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);

        webView.loadUrl(adUrl);
        // Setting a client whose shouldOverrideUrlLoading returns the default keeps link clicks
        // inside this WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        setContentView(layout);

    }

    /**
     * Rounds to the nearest pixel. For example, 48dp at density 2.75 gives 48 × 2.75 + 0.5 =
     * 132.5, which is cast to 132.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
