/*
 * Fetches a configuration record with an HTTP POST and decrypts it with EncryptionAES. From the
 * first JSON object it keeps the package name, detail text, create time and the list of channel
 * names. isOpenDialog checks whether the UM_CHANNEL value set by setUmChannel appears in that
 * list, and isDialog checks that the fetched data is present. Call setUmChannel and initRequest
 * before either check. Most fields are static, so values parsed by one instance are seen by every
 * instance and by the static getters.
 */
package window.example.dispatch.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import window.example.dispatch.net.HttpRequest;

public class OnlineParameterRequest {

    public static String detial;
    private static String APP_PACKAGE;
    public static String UM_CHANNEL;
    private static String createTime;
    private static String channelName;//渠道名称
    private List<String> channels;
    private String result;
    private static String returnData;

    /**
     * Clears only the shared returnData. The other static fields keep whatever values earlier
     * instances parsed.
     */
    public OnlineParameterRequest() {
        returnData = null;
    }

    public void initRequest() {
        String url = "https://api.comment.example/android/commentwindow/";
        String param = "";
        returnData = HttpRequest.sendPost(url, param);
        // Any failure in decryption or parsing is printed and swallowed, which can leave fields
        // partly filled. For example, an error on the third channel entry leaves the first two
        // names in channels.
        try {
            // Decrypt 为AES 解密
            result = EncryptionAES.Decrypt(returnData);
            //String 转jsonArray
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jb = new JSONObject();
            //获取第一个JSOnObject
            jb = jsonArray.getJSONObject(0);
            //获取服务器数据
            APP_PACKAGE = jb.optString("PackageName");//获取APP包名
            detial = jb.optString("Detail");
            createTime = jb.optString("Createtime");//获取更新时间
            // A new list is made on each call, so channel names from an earlier request are not
            // mixed in.
            channels = new ArrayList<>();

            JSONArray jsonChannelArray = jb.optJSONArray("ChannelList");//获取渠道数组
            //解析渠道字段
            for (int i = 0; i < jsonChannelArray.length(); i++) {
                JSONObject jb_channel = jsonChannelArray.getJSONObject(i);
                // After the loop, channelName holds the last entry's name. isOpenDialog uses it
                // only to check that the name is non-empty.
                channelName = jb_channel.getString("ChannelName"); //获取渠道名称
                channels.add(channelName);  //将渠道名称放入List<String>
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpenDialog() {   //返回true则显示，false就不显示
        boolean isChannel = false;
        // Returns false if channels was never parsed or the last name is empty. Otherwise it
        // returns true when any entry equals UM_CHANNEL. With channels [a, b] and UM_CHANNEL b,
        // the result is true. A null UM_CHANNEL never matches.
        if (channels != null && channelName != null && !channelName.equals("")) {   //判断是否为控制渠道
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).equals(UM_CHANNEL)) {
                    isChannel = true;
                }
            }
        }
        return isChannel;

    }

    public boolean isDialog() { //判断是否打开软件弹出评论弹出窗
        // True only when result is non-empty, createTime is non-null and detial is non-empty.
        if (result != null && !result.equals("") && createTime != null && !detial.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static void setAppPackage(String appPackage) {
        APP_PACKAGE = appPackage;
    }

    public static void setUmChannel(String umChanngel) {
        UM_CHANNEL = umChanngel;
    }

    public static String getDetial() {
        return detial;
    }


    public static String getAppPackage() {
        return APP_PACKAGE;
    }

    public static String getCreateTime() {
        return createTime;
    }


}
