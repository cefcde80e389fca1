/*
 * Shows a two-button alert whose message and button labels come from the "AlertText" extra, split
 * on '|'. A three-part text is a plain prompt: cancel counts a dismissal in the "startTime"
 * preference, and confirm opens the app's store page. A four-part text carries a URI: confirm
 * opens it, and either button saves the message under "AlertText" in preferences.
 */
package hx.novel.mfxs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hx.novel.mfxs.R;
import hx.novel.mfxs.util.AppPreferences;

public class WidgetAlertActivity extends Activity {
    private LinearLayout cancelLayout;
    private TextView cancelText;
    private LinearLayout confirmLayout;
    private TextView confirmText;
    private TextView alertText;
    private String[] alertParts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        Bundle extras = getIntent().getExtras();
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_ll);
        cancelText = (TextView) findViewById(R.id.cancel_tv);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_ll);
        confirmText = (TextView) findViewById(R.id.confirm_tv);
        // Alert text format: message|cancel label|confirm label[|uri]
        alertParts = extras.getString("AlertText").split("\\|");
        alertText = (TextView) findViewById(R.id.alert_tv);
        alertText.setText(alertParts[0]);
        cancelText.setText(alertParts[1]);
        confirmText.setText(alertParts[2]);
    }

    @Override
    protected void onStart() {
        super.onStart();

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly three parts, the counter rises by one from its stored value (0 if
                // unset), so 2 becomes 3. Any other length stores the message instead.
                if(alertParts.length == 3) {
                    int startTime = AppPreferences.getInstance().getInt("startTime", 0) + 1;
                    AppPreferences.getInstance().putInt("startTime", startTime);
                    finish();
                }else {
                    AppPreferences.getInstance().putString("AlertText", alertParts[0]);
                    finish();
                }
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any length other than four, including five or more, falls back to the store page
                // for this app's own package.
                if(alertParts.length == 4) {
                    AppPreferences.getInstance().putString("AlertText", alertParts[0]);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(alertParts[3]));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                    finish();
                }else {
                    // If no app handles the market URI, startActivity throws. The toast is then
                    // shown and the alert stays open.
                    try {
                        Uri uri=Uri.parse("market://details?id="+getPackageName());
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this,"您的手机没有安装应用市场",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
