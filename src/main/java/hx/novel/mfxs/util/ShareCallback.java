/*
 * Listens to a share action through the share library. The constructor builds a progress dialog,
 * which is shown when sharing starts. On success, error or cancel, a long toast reports the
 * outcome and the dialog is dismissed.
 */
package hx.novel.mfxs.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareCallback implements UMShareListener {

    private ProgressDialog progressDialog;
    private Activity activity;

    public ShareCallback(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍后，跳转中");
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        //分享开始的回调
        SocializeUtils.safeShowDialog(progressDialog);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        //分享成功的回调
        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    /**
     * The throwable's message is appended as it is; a null message prints as "null".
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        //分享失败的回调
        Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        //分享取消的回调
        Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
    }
}
