/*
 * Backs the task center screen: it loads the welfare and daily mission lists, reports a completed
 * mission, and claims the new-user reward. loadTasks requests the task list with an encrypted user
 * ID and timestamp, rebuilds the shared taskList and posts message 1. It also resets the stored
 * reading end time when the server's day differs from the one saved. Both completeTask and
 * claimNewUserReward post message 2 with a title and coin amount on success, then call loadTasks
 * again to refresh the list. Network failures are ignored in every callback.
 */
package hx.novel.mfxs.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import hx.novel.mfxs.ApiUrls;
import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.book.contract.TaskCenterContract;
import hx.novel.mfxs.ui.base.BasePresenter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCenterPresenter extends BasePresenter<TaskCenterContract.View2> implements TaskCenterContract.Presenter {
    private HttpClient httpClient;
    private AppPreferences prefs;
    /**
     * Shared between the callback thread, which fills it, and the Handler, which passes this same
     * list to the view.
     */
    private List<TaskCenterBean> taskList = new ArrayList<>();
    @Override
    public void loadTasks() {
        httpClient = HttpClient.getInstance();
        prefs = AppPreferences.getInstance();
        String userId = "";
        String time;
        try {
            // If encryption throws, nothing is enqueued, because the request sits inside the same
            // try block.
            userId = AesUtils.encrypt(prefs.getInt("ID",0)+"");
            time = AesUtils.encrypt(""+System.currentTimeMillis()/1000);
            httpClient.enqueue(ApiUrls.buildTaskListUrl(userId, time), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // Cleared before parsing, so a reply that fails partway leaves a partial list,
                    // and the view is not told.
                    taskList.clear();
                    try {
                        String plain  = AesUtils.decrypt(result);
                        JSONObject json = new JSONObject(plain);
                        String today = json.getString("today");
                        // For a logged-in user with ID 7, the date is read from "7_read_date", and
                        // if it differs from the server's today the key "7end_read_time" is
                        // removed.
                        if (prefs.getBoolean("is_login", false)) {
                            int userId = prefs.getInt("ID", 0);
                            String saveDate = prefs.getString(userId + "_read_date");
                            if (!saveDate.equals(today)) {
                                prefs.remove(userId + "end_read_time");
                            }
                        }
                        JSONArray arr = json.optJSONArray("welfareMission");
                        // Welfare missions are added first and daily missions after them, so the
                        // list keeps that order. A missing array throws and lands in the catch
                        // block.
                        for(int i = 0;i< arr.length();i++){
                            JSONObject object = arr.getJSONObject(i);
                            TaskCenterBean task = new TaskCenterBean();
                            task.setId(object.optInt("ID"));
                            task.setType(object.optInt("Type"));
                            task.setMissionName(object.optString("MissionName"));
                            task.setMissionDesc(object.optString("MissionDesc"));
                            task.setIsComplete(object.optInt("IsComplete"));
                            task.setDirect(object.optInt("Direct"));
                            task.setReward(object.optInt("Reward"));
                            taskList.add(task);
                        }

                        JSONArray arr2 = json.optJSONArray("todayMission");
                        for(int i = 0;i< arr2.length();i++){
                            TaskCenterBean task = new TaskCenterBean();
                            JSONObject object = arr2.getJSONObject(i);
                            task.setId(object.optInt("ID"));
                            task.setType(object.optInt("Type"));
                            task.setMissionName(object.optString("MissionName"));
                            task.setMissionDesc(object.optString("MissionDesc"));
                            task.setIsComplete(object.optInt("IsComplete"));
                            task.setDirect(object.optInt("Direct"));
                            task.setReward(object.optInt("Reward"));
                            // The daily mission with ID 6 is left out of the list.
                            if(task.getId() != 6){
                                taskList.add(task);
                            }
                        }
                        handler.sendEmptyMessage(1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and bookCoin passed in are echoed back in the reward message; the server reply is
     * checked only for code 200.
     */
    @Override
    public void completeTask(final int missionId, final String title, final int bookCoin) {
        httpClient = HttpClient.getInstance();
        prefs = AppPreferences.getInstance();
        Map<String,String> map = new HashMap<>();
        try {
            // If any encryption throws, the map may lack some entries, but the request is still
            // sent.
            String userId = AesUtils.encrypt(prefs.getInt("ID",0)+"");
            String mid = AesUtils.encrypt(missionId+"");
            String time = AesUtils.encrypt(""+System.currentTimeMillis()/1000);
            map.put("userid",userId);
            map.put("missionid",mid);
            map.put("sign",time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.enqueue(ApiUrls.COMPLETE_MISSION, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String plain = AesUtils.decrypt(result);
                    JSONObject resultObj = new JSONObject(plain);
                    if(resultObj.optInt("code") == 200){
                        Bundle bundle = new Bundle();
                        bundle.putString("title",title);
                        bundle.putInt("bookcoin",bookCoin);
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                        // The reward message is posted before loadTasks starts a fresh request, so
                        // the reward is shown before the updated list arrives.
                        handler.sendMessage(message);
                        loadTasks();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 新用户领取
     */
    @Override
    public void claimNewUserReward() {
        // Unlike loadTasks, the user ID and timestamp are encrypted separately and sent in the
        // request body rather than the URL.
        httpClient = HttpClient.getInstance();
        prefs = AppPreferences.getInstance();
        String userId = prefs.getInt("ID",0) + "";
        String time = "" + System.currentTimeMillis()/1000;
        String encryptUserId = "";
        String encryptTime = "";
        try {
            encryptUserId = AesUtils.encrypt(userId);
            encryptTime = AesUtils.encrypt(time);
            Map<String,String> map = new HashMap<>();
            map.put("userid",encryptUserId);
            map.put("sign",encryptTime);
            httpClient.enqueue("http://core.backend.example/novel/newuserreward", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        JSONObject resultObj = new JSONObject(AesUtils.decrypt(result));
                        // Any nonzero totalBookCoin counts as success; a missing key throws into
                        // the catch block. The dialog always shows a fixed 3000 coins, and
                        // IsNewUser is set to 0 before the list is reloaded.
                        if(resultObj.getInt("totalBookCoin") != 0){
                            Bundle bundle = new Bundle();
                            bundle.putString("title","领取成功");
                            bundle.putInt("bookcoin",3000);
                            Message message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                            handler.sendMessage(message);
                            prefs.putInt("IsNewUser",0);
                            loadTasks();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 2 reads its title and coin count from the message's Bundle; message 1 passes the
     * shared taskList itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(view != null){
                if(msg.what == 1){
                    view.showTasks(taskList);
                }
                if(msg.what == 2){
                    String title = msg.getData().getString("title");
                    int bookcoin = msg.getData().getInt("bookcoin");
                    Log.e("1111","title:"+title+"\tbookcoin:"+bookcoin);
                    view.showTaskReward(title,bookcoin);
                }
                if(msg.what ==3){
                    view.showError();
                }
            }
        }
    };
}
