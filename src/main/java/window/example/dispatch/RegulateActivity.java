/*
 * Shows a prompt whose text comes from the launching intent, and lets the user open a market page
 * for a package or dismiss the prompt. Either choice records count 1, the text and the carried
 * server time in shared preferences, then finishes. WidgeActivity later compares that stored time.
 * setListener must be given a UmUtils before the activity starts, because onPause, onResume and
 * both clicks call it.
 */
package window.example.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import window.example.dispatch.util.SharedPrefUtils;
import window.example.dispatch.util.UmUtils;
import window.example.mylibrary.R;

public class RegulateActivity extends Activity {

    /**
     * Static so that setListener can supply it before any instance exists; every instance shares
     * it.
     */
    public static UmUtils umUtil;
    private LinearLayout confirmLayout, cancelLayout;
    private TextView titleText;

    private String packagename;
    private String title;
    private String currentTime;

    /**
     * Set to the newest instance in onCreate and returned by getInstance; it is null before the
     * first onCreate.
     */
    public static RegulateActivity regulateActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulate);
        regulateActivity = this;
        // The extras are the ones WidgeActivity puts; a missing key gives a null title, package or
        // time.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString(AppConstant.titleText);
        packagename = bundle.getString("package");  //市场包名
        currentTime = bundle.getString("time");
        initView();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umUtil.sureGoToMarket();

                // Storing count 1 and the time here stops WidgeActivity from treating the next
                // start as a first run.
                SharedPrefUtils.writeIntToSP(getApplication(), AppConstant.countSet, 1);
                SharedPrefUtils.writeStringToSP(getApplication(), AppConstant.titleSet, AppConstant.titleText, title);
                SharedPrefUtils.writeStringToSP(getApplication(), "TimeSet", "CurrentTime", currentTime);

                goToMarket(RegulateActivity.this, packagename);
                finish();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umUtil.unGoToMarket();
                Toast.makeText(RegulateActivity.this, "取消", Toast.LENGTH_SHORT).show();
                SharedPrefUtils.writeStringToSP(getApplication(), AppConstant.titleSet, AppConstant.titleText, title);
                SharedPrefUtils.writeStringToSP(getApplication(), "TimeSet", "CurrentTime", currentTime);
                SharedPrefUtils.writeIntToSP(getApplication(), AppConstant.countSet, 1);
                finish();
            }
        });
    }


    /**
     * url is a package id appended to a market details URI. NEW_TASK lets a non-Activity context
     * start it. If no app handles the URI, the exception is caught and a short toast is shown.
     */
    public void goToMarket(Context context, String url) {
        Uri uri = Uri.parse("market://details?id=" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT ).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        umUtil.umPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        umUtil.umResume();
    }

    public static RegulateActivity getInstance() {
        return regulateActivity;
    }

    public static void setListener(UmUtils umUtils) {
        umUtil = umUtils;
    }
}
