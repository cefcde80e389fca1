/*
 * Binds one task-center mission row. bindData first picks the button's label and themed colours
 * from the mission's completion flag. It then may relabel the button as claimable based on locally
 * stored progress: read time, share date, phone number or a review timestamp. While the mission is
 * not flagged complete, a click handler branches on the mission's direct value to either claim the
 * reward through submitMission or start the step that completes it, logging a Mobclick event each
 * time. submitMission posts AES-encrypted parameters to the mission-completion URL, and on a
 * decrypted response with code 200 it posts a TaskJumpBean on RxBus. initViews must run before
 * bindData, because bindData reads the views and theme values it resolves.
 */
package hx.novel.mfxs.ui.holder;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.ui.activity.ReachergeActivity;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.ui.activity.SignInActivity;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;
import hx.novel.mfxs.util.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Row holder for TaskCenterBean items; the layout comes from getLayoutId, and the views are looked
 * up once in initViews and reused on every bind.
 */
public class TaskCenterViewHolder extends BaseViewHolder<TaskCenterBean>{
    private TextView titleView;
    private TextView descView;
    private TextView buttonTextView;
    private LinearLayout buttonLayout;
    /**
     * Theme attributes are resolved to resource ids once per holder, so each bind only applies
     * resourceId instead of resolving the theme again. The uncomplete pair styles both pending and
     * claimable buttons; the complete pair styles the finished state.
     */
    private TypedValue uncompleteBgValue;
    private TypedValue uncompleteTextValue;
    private TypedValue completeBgValue;
    private TypedValue completeTextValue;
    /**
     * Both are reassigned from their singletons in bindData or submitMission before use, so they
     * carry nothing between binds beyond the shared instances.
     */
    private HttpClient httpClient;
    private AppPreferences settings;

    @Override
    public void initViews() {
        titleView=(TextView) findView(R.id.task_center_title);
        descView=(TextView) findView(R.id.task_center_desc);
        buttonTextView=(TextView) findView(R.id.task_center_btn_text);
        buttonLayout=(LinearLayout) findView(R.id.task_center_btn);
        uncompleteBgValue = new TypedValue();
        // The third argument true follows references, so resourceId points at the final drawable
        // or colour resource used by setBackgroundResource and getColor in bindData.
        getContext().getTheme().resolveAttribute(R.attr.task_center_uncomplete_bg, uncompleteBgValue, true);
        uncompleteTextValue=new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_uncomplete_text, uncompleteTextValue, true);
        completeBgValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_complete_bg, completeBgValue, true);
        completeTextValue=new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.task_center_complete_text, completeTextValue, true);
    }

    @Override
    public void bindData(final TaskCenterBean data, final int position) {
        // The first pass styles purely from the server flag: 0 shows the pending label and 2 the
        // claim label. Any other value, 1 included, gets the finished style and the button is made
        // unclickable.
        if(data.getIsComplete()==0){
            buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
            buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
            buttonTextView.setText("去完成");
        }else if(data.getIsComplete()==2){
            buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
            buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
            buttonTextView.setText("领取");
        }else{
            buttonLayout.setBackgroundResource(completeBgValue.resourceId);
            buttonTextView.setTextColor(getContext().getResources().getColor(completeTextValue.resourceId));
            buttonLayout.setClickable(false);
            buttonTextView.setText("已完成");
        }
        settings = AppPreferences.getInstance();
        // The stored read-time and share keys are prefixed with the user ID, so each account keeps
        // its own progress; with no ID stored the prefix is 0.
        int user_id=settings.getInt("ID",0);
        // The stored value is divided by 60 with integer truncation, e.g. 1850 becomes 30, which
        // does not pass the strict greater-than-30 check below. Being final, this bind-time value
        // is what the click handler uses; it is not reread at click time.
        final int read_time= (int) (settings.getLong(user_id+"end_read_time",0)/60);
        // The second pass is keyed on mission id rather than the completion flag. When local
        // progress already meets the mission's condition and the flag is not 1, the button is
        // restyled as claimable even if the server still reports 0.
        switch (data.getId()) {
            case 3://阅读30分钟
                // Thresholds are strict, so exactly 30 keeps the pending label; ids 4 and 5 repeat
                // this with 60 and 120.
                if (data.getIsComplete() != 1 && read_time > 30) {
                    buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                    buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                    buttonTextView.setText("领取");

                }
                break;
            case 4://阅读60分钟
                if (data.getIsComplete() != 1 && read_time > 60){
                    buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                    buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                    buttonTextView.setText("领取");
                }
                break;
            case 5://阅读120分钟
                if (data.getIsComplete() != 1 && read_time> 120){
                    buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                    buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                    buttonTextView.setText("领取");
                }
                break;
            case 6://今日分享
                if (data.getIsComplete()!=1){
                    Date day = new Date(System.currentTimeMillis());
                    // Today's date uses the device's default time zone. The share counts only when
                    // the stored string is exactly the same day, so a share recorded yesterday no
                    // longer qualifies.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String  currentDay = df.format(day);
                    String share_date=settings.getString(user_id+"_share_date");
                    if (share_date.equals(currentDay)){
                        buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                        buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                        buttonTextView.setText("领取");
                    }
                }
                break;
            case 7://完善资料
                String phone = settings.getString("UserTel");
                if (data.getIsComplete() != 1 && phone != null) {
                    // A length above 10 is taken as a filled-in phone number, e.g. an 11-digit
                    // number qualifies while an empty or 10-character value does not.
                    if (phone.length() > 10) {
                        buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                        buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                        buttonTextView.setText("领取");
                    }
                }
                break;
            case 8://好评
                // The stored value is the millisecond time written when the store page was opened
                // in the click handler. Adding 80000 ms requires the value to be non-zero and at
                // least 80 seconds old, e.g. stored 1000000 gives 1080000, which becomes claimable
                // once the clock passes that.
                long share_time=80000L+settings.getLong(user_id+"_is_share",0);
                long current_time=System.currentTimeMillis();
                if (data.getIsComplete() != 1 && share_time>80000L&&share_time<current_time){
                    buttonLayout.setBackgroundResource(uncompleteBgValue.resourceId);
                    buttonTextView.setTextColor(getContext().getResources().getColor(uncompleteTextValue.resourceId));
                    buttonTextView.setText("领取");
                }
                break;
        }
        titleView.setText(data.getMissionName());
        descView.setText(data.getMissionDesc());
         // The click handler is attached only for missions not flagged 1. It branches on
         // getDirect, a different field from the id used above, and each branch records a Mobclick
         // event under the same category before acting.
         if (data.getIsComplete()!=1){
             buttonLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     switch (data.getDirect()) {
                         case 0://签到
                             HashMap<String, String> map = new HashMap<>();
                             map.put("type", "点击每日签到去完成次数");
                             MobclickAgent.onEvent(getContext(), "任务中心", map);
                             SignInActivity.start(getContext(), 0);
                             break;
                         case 1://充值任务
                             // Only flags 2 (claim) and 0 (open the recharge screen) have a
                             // branch; any other flag makes the click do nothing.
                             switch (data.getIsComplete()) {
                                 case 2://30元
                                     HashMap<String, String> map1 = new HashMap<>();
                                     map1.put("type", "点击充值满30元领取次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map1);
                                     submitMission(data.getId(), "充值奖励", data.getReward());
                                     break;
                                 case 0://30元
                                     HashMap<String, String> map2 = new HashMap<>();
                                     map2.put("type", "点击充值满30元去完成次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                     getContext().startActivity(new Intent(getContext(), ReachergeActivity.class));
                                     break;
                             }
                             break;
                         case 2://阅读任务
                             // Each reading mission repeats the bind-time threshold: above it the
                             // reward is claimed, otherwise a TaskJumpBean with id 1 is posted on
                             // RxBus.
                             if (data.getId() == 3) {
                                 if (read_time > 30) {//阅读30分钟
                                     HashMap<String, String> map3 = new HashMap<>();
                                     map3.put("type", "点击阅读满30分钟领取次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map3);
                                     submitMission(data.getId(), "阅读奖励", data.getReward());
                                 } else {
                                     HashMap<String, String> map2 = new HashMap<>();
                                     map2.put("type", "点击阅读满30分钟去完成次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                     TaskJumpBean taskJumpBean = new TaskJumpBean();
                                     taskJumpBean.setId(1);
                                     RxBus.getInstance().post(taskJumpBean);
                                 }
                             } else if (data.getId() == 4) {
                                 if (read_time > 60) {//阅读60分钟
                                     HashMap<String, String> map4 = new HashMap<>();
                                     map4.put("type", "点击阅读满60分钟领取次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map4);
                                     submitMission(data.getId(), "阅读奖励", data.getReward());
                                 } else {
                                     HashMap<String, String> map2 = new HashMap<>();
                                     map2.put("type", "点击阅读满60分钟去完成次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                     TaskJumpBean taskJumpBean = new TaskJumpBean();
                                     taskJumpBean.setId(1);
                                     RxBus.getInstance().post(taskJumpBean);
                                 }
                             } else if (data.getId() == 5) {//阅读120分钟
                                 if (read_time > 120) {
                                     HashMap<String, String> map5 = new HashMap<>();
                                     map5.put("type", "点击阅读满120分钟领取次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map5);
                                     submitMission(data.getId(), "阅读奖励", data.getReward());
                                 } else {
                                     HashMap<String, String> map2 = new HashMap<>();
                                     map2.put("type", "点击阅读满120分钟去完成次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                     TaskJumpBean taskJumpBean = new TaskJumpBean();
                                     taskJumpBean.setId(1);
                                     RxBus.getInstance().post(taskJumpBean);
                                 }
                             }
                             break;
                         case 3://分享好友
                             Date day = new Date(System.currentTimeMillis());
                             SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                             String currentDay = df.format(day);
                             String share_date = settings.getString(user_id + "_share_date");
                             // This is the same same-day comparison as in bindData. When the share
                             // is not recorded for today, a TaskJumpBean with id 3 is posted
                             // instead of claiming.
                             if (share_date.equals(currentDay)) {
                                 HashMap<String, String> map6 = new HashMap<>();
                                 map6.put("type", "点击分享好友领取次数");
                                 MobclickAgent.onEvent(getContext(), "任务中心", map6);
                                 submitMission(data.getId(), "分享奖励", data.getReward());

                             } else {
                                 HashMap<String, String> map2 = new HashMap<>();
                                 map2.put("type", "点击分享好友去完成次数");
                                 MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                 TaskJumpBean taskJumpBean = new TaskJumpBean();
                                 taskJumpBean.setId(3);
                                 RxBus.getInstance().post(taskJumpBean);
                             }
                             break;
                         case 4://完善资料
                             String phone = settings.getString("UserTel");
                             // A missing phone value and a too-short one both post a TaskJumpBean
                             // with id 7; only a value longer than 10 characters claims the
                             // reward.
                             if (phone != null) {
                                 if (phone.length() > 10) {
                                     HashMap<String, String> map7 = new HashMap<>();
                                     map7.put("type", "点击完善资料去领取次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map7);
                                     submitMission(data.getId(), "完善奖励", data.getReward());
                                 } else {
                                     HashMap<String, String> map2 = new HashMap<>();
                                     map2.put("type", "点击完善资料去完成次数");
                                     MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                     TaskJumpBean taskJumpBean = new TaskJumpBean();
                                     taskJumpBean.setId(7);
                                     RxBus.getInstance().post(taskJumpBean);
                                 }
                             } else {
                                 HashMap<String, String> map2 = new HashMap<>();
                                 map2.put("type", "点击完善资料去完成次数");
                                 MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                 TaskJumpBean taskJumpBean = new TaskJumpBean();
                                 taskJumpBean.setId(7);
                                 RxBus.getInstance().post(taskJumpBean);
                             }
                             break;
                         case 5:
                             // The user ID is read again at click time here and shadows the
                             // bind-time one. The review check uses the same 80-second rule as
                             // bindData.
                             int user_id = settings.getInt("ID", 0);
                             String userId = user_id + "";
                             long share_time=80000L+settings.getLong(userId+"_is_share",0);
                             long current_time=System.currentTimeMillis();
                             if (share_time>80000L&&share_time<current_time){
                                 HashMap<String, String> map6 = new HashMap<>();
                                 map6.put("type", "点击好评奖励领取次数");
                                 MobclickAgent.onEvent(getContext(), "任务中心", map6);
                                 submitMission(data.getId(), "好评奖励", data.getReward());
                             } else {
                                 HashMap<String, String> map2 = new HashMap<>();
                                 map2.put("type", "点击好评奖励去完成次数");
                                 MobclickAgent.onEvent(getContext(), "任务中心", map2);
                                 try{
                                     // Opens this app's page in a store through the market scheme;
                                     // NEW_TASK lets the start work from a non-activity context.
                                     Uri uri = Uri.parse("market://details?id="+getContext().getPackageName());
                                     Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     getContext().startActivity(intent);
                                     // The timestamp is written only after startActivity returns.
                                     // When no store can handle the intent, the exception skips
                                     // this line and the review stays unclaimable.
                                     settings.putLong(userId+"_is_share",System.currentTimeMillis());
                                 }catch(Exception e){
                                     ToastUtils.showToast("您的手机没有安装应用市场");
                                     e.printStackTrace();
                                 }
                             }
                             break;
                     }

                 }
             });
         }

    }
    /**
     * Sends the claim for one mission. title and bookcoin are not sent to the server; they are
     * only echoed in the RxBus event when the response succeeds.
     */
    private void submitMission(final int id, final String title, final int bookcoin){
        httpClient = HttpClient.getInstance();
        settings = AppPreferences.getInstance();
        Map<String,String> map=new HashMap<String,String>();
        try {
            // Every parameter is AES-encrypted by AesUtils, and sign is the current Unix time in
            // seconds. If any encryption throws, the entries added so far remain and the request
            // is still sent.
            String userid = AesUtils.encrypt(settings.getInt("ID",0)+"");
            String missionid = AesUtils.encrypt(id+"");
            String sign = AesUtils.encrypt(System.currentTimeMillis()/1000+"");
            map.put("userid",userid);
            map.put("missionid",missionid);
            map.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is handled in a Callback. Failures are ignored, so a network error leaves
        // the button unchanged and shows no message.
        httpClient.request(ApiUrls.COMPLETE_MISSION, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string, decrypted with the same AesUtils and parsed as
                // JSON. Any decrypt or parse error is caught and printed, so no event is posted.
                String res = response.body().string();
                try {
                    String result = AesUtils.decrypt(res);
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("1111",jsonObject.toString());
                    // On code 200, a TaskJumpBean with id 4 carries the reward title and coin
                    // amount on RxBus; this holder does not restyle its own button here.
                    if (jsonObject.optInt("code")==200){
                        TaskJumpBean taskJumpBean=new TaskJumpBean();
                        taskJumpBean.setId(4);
                        taskJumpBean.setTitle(title);
                        taskJumpBean.setBookcoin(bookcoin);
                        RxBus.getInstance().post(taskJumpBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_task_center_mission;
    }

    @Override
    public void onItemRecycled(int position) {

    }

}
