/*
 * Runs a background check that fetches online parameters and, when they allow it, launches
 * RegulateActivity with the server text, package and creation time. The check waits checkDelay,
 * then compares the server time with the stored time. The prompt shows on the first run, and after
 * that only when the server time is newer. Each setDialog call overwrites the static context and
 * channel and starts a new thread.
 */
package window.example.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import window.example.dispatch.util.OnlineParameterRequest;
import window.example.dispatch.util.SharedPrefUtils;

public class WidgeActivity {

    private final static String TAG = "WidgeActivity";

    /**
     * Created lazily under the class lock. The private constructor builds the shared
     * OnlineParameterRequest, so opr exists once getInstance returns.
     */
    private static WidgeActivity mInstance = null;         //单例
    private static Context mContext;
    private static OnlineParameterRequest opr;
    private static String mChannel;
    private static String currentTime;
    private static String localTime;
    /**
     * Milliseconds the worker sleeps after initRequest before it reads any results: 12000 ms is 12
     * seconds.
     */
    private static long checkDelay = 12000;

    public static WidgeActivity getInstance() {
        if (mInstance == null) {
            synchronized (WidgeActivity.class) {
                if (mInstance == null) {
                    mInstance = new WidgeActivity();
                }
            }
        }
        return mInstance;
    }

    private WidgeActivity() {
        opr = new OnlineParameterRequest();
    }

    public WidgeActivity setDialog(final Context context, final String channel) {  //接入方法
        mContext = context;
        mChannel = channel;

        new Thread(new Runnable() {
            @Override
            public void run() {
                opr.initRequest();
                OnlineParameterRequest.setUmChannel(mChannel);

                try {
                    // Results are read only after this sleep; an interrupt skips the whole check
                    // and only prints the trace.
                    Thread.sleep(checkDelay);

                    currentTime = opr.getCreateTime();
                    int countSet = SharedPrefUtils.readIntFromSP(mContext, AppConstant.countSet, 0);
                    localTime = SharedPrefUtils.readStringFromSP(mContext, "TimeSet", "CurrentTime");

                    // When the dialog flag is off, nothing is written, so the count and the stored
                    // time stay as they were.
                    if (!opr.isDialog()) {
                        return;
                    }

                    // && binds tighter than ||, and isDialog is already true here, so this holds
                    // when countSet is 0 or no time is stored. For example, countSet 1 with a
                    // stored time goes to the else branch.
                    if (opr.isDialog() && countSet == 0 || localTime == null) {  //如果第一次开启
                        // Marking the run before launching means the prompt is not repeated for
                        // the same server time, even if the user never taps a button.
                        SharedPrefUtils.writeIntToSP(mContext, AppConstant.countSet, 1);
                        SharedPrefUtils.writeStringToSP(mContext, "TimeSet", "CurrentTime", currentTime);
                        if (opr.isOpenDialog()) {
                            if (!OnlineParameterRequest.getDetial().equals("")) {
                                Intent intent = new Intent(mContext, RegulateActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString(AppConstant.titleText, OnlineParameterRequest.getDetial());
                                bundle.putString("package", OnlineParameterRequest.getAppPackage());
                                bundle.putString("time", OnlineParameterRequest.getCreateTime());
                                intent.putExtras(bundle);
                                // NEW_TASK is needed because mContext may not be an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {  //如果不是第一次开启，需要判断服务器时间是否更新过了
                        // This local shadows the static localTime; an empty stored string also
                        // ends the check.
                        String localTime = SharedPrefUtils.readStringFromSP(mContext, "TimeSet", "CurrentTime");
                        if (localTime == null || localTime.equals("")) {
                            return;
                        }

                        // changeToDate returns null on a parse error, and such a time counts as not
                        // newer. Both strings must match "yyyy-MM-dd HH:mm:ss"; for example,
                        // "2020-01-02 00:00:00" is newer than "2020-01-01 23:59:59".
                        Date dateCreate = changeToDate(opr.getCreateTime());  //服务器时间
                        Date dateCurrent = changeToDate(SharedPrefUtils.readStringFromSP(mContext, "TimeSet", "CurrentTime")); //本地时间
                        if (dateCreate != null && dateCurrent != null && dateCreate.getTime() > dateCurrent.getTime()) {   //如果服务器时间更新过了

                            if (!OnlineParameterRequest.getDetial().equals("")) {
                                if (opr.isOpenDialog()) {
                                    Intent intent = new Intent(mContext, RegulateActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(AppConstant.titleText, OnlineParameterRequest.getDetial());
                                    bundle.putString("package", OnlineParameterRequest.getAppPackage());
                                    bundle.putString("time", OnlineParameterRequest.getCreateTime());
                                    intent.putExtras(bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return this;
    }

    /**
     * Parses with a new formatter on each call and returns null when parsing fails. A null input
     * throws NullPointerException from toString, which is not caught.
     */
    public Date changeToDate(String input) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(input.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
