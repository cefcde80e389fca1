/*
 * Shows the signed-in user's profile from AppPreferences, handles logout, and lets the user
 * replace the avatar. For the avatar, a tap on the header checks permissions on API 23 and up,
 * then opens a bottom dialog. The dialog starts a TakePhoto capture or gallery pick with a square
 * crop and compression. onActivityResult hands the returned data to TakePhoto, and takeSuccess
 * passes the compressed file path to the presenter, which reports back through onHeadPicUploaded
 * or showUploadError. Logout revokes any third-party authorization, removes the login keys from
 * preferences, clears local user data and closes the screen. initData fills prefs and photoDialog,
 * and every onResume refreshes the phone row.
 */
package hx.novel.mfxs.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.LocalRepository;
import hx.novel.mfxs.presenter.HeadPicPresenter;
import hx.novel.mfxs.book.contract.HeadPicContract;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.CircleBorderTransformation;
import hx.novel.mfxs.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */

public class PersonalCenterActivity extends BaseMVPActivity implements TakePhoto.TakeResultListener, InvokeListener, HeadPicContract.View2 {

    @BindView(R.id.personal_center_back)
    LinearLayout mBackBtn;
    @BindView(R.id.personal_center_user_name)
    TextView mUserName;
    @BindView(R.id.personal_center_user_tel)
    TextView mUserTel;
    @BindView(R.id.personal_center_user_id)
    TextView mUserId;
    @BindView(R.id.personal_center_exit_login)
    RelativeLayout mExitLogin;
    @BindView(R.id.personal_center_bind_phone)
    RelativeLayout mBindTel;
    @BindView(R.id.personal_center_unbind_phone)
    LinearLayout mBindTelArrow;

    /**
     * Created lazily by getTakePhoto(); calls on it pass through invoke() for a permission check.
     */
    private TakePhoto takePhoto;
    private File tempFile = null;
    private InvokeParam invokeParam;//调起参数
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private Dialog photoDialog;

    /**
     * Reassigned to a new file URI each time a capture or gallery pick starts.
     */
    private Uri photoUri;// 拍照后保存图片的uri
    AppPreferences prefs;

    @BindView(R.id.personal_head_img)
    RoundedImageView mHeadImg;
    @BindView(R.id.personal_head_layout)
    RelativeLayout mHeadLayout;

    @Override
    protected MvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity Context such as the application
     * context.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PersonalCenterActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

    }

    /**
     * takeSuccess casts mPresenter back to HeadPicContract.Presenter, so an override of this method
     * must keep returning that type.
     */
    protected HeadPicContract.Presenter newPresenter() {
        return new HeadPicPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // prefs is first assigned here; initData() and onResume() read it, so this has to run
        // before them: super.initData(Bundle), which calls initData(), comes last.
        prefs = AppPreferences.getInstance();
        // Builds the wrapped TakePhoto here, so the compression setup just below already has an
        // instance to configure.
        takePhoto = getTakePhoto();

        //裁剪参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //压缩参数
        compressConfig = new CompressConfig.Builder().setMaxSize(300 * 1024).setMaxPixel(300).enablePixelCompress(true).create();

        // Compression must be enabled for takeSuccess to read getCompressPath() from the result.
        takePhoto.onEnableCompress(compressConfig, true);
        super.initData(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Until the stored HeadPic address loads, the default head drawable is shown, and the
        // loaded image is drawn as a circle with a border.
        Glide.with(this).load(prefs.getString("HeadPic")).crossFade().placeholder(R.drawable.ic_user_head).transform(new CircleBorderTransformation(this, 2)).into(mHeadImg);
        mUserName.setText(prefs.getString("NickName"));
        // If no ID is stored, the default 0 is shown as the text "0".
        mUserId.setText(prefs.getInt("ID", 0) + "");
        // The photo dialog is built here, so photoDialog stays null until initData() has run. The
        // permission and click paths below call show() on it.
        initPhotoDialog();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("type", "点击退出登录次数");
                MobclickAgent.onEvent(getBaseContext(), "用户", map);

                // The confirm button routes through PersonalCenterDialogForwarder with this
                // activity, and cancel routes through a shared forwarder instance.
                AlertDialog dialog = new AlertDialog.Builder(PersonalCenterActivity.this)
                        .setTitle("是否退出当前账号")
                        .setPositiveButton("确定", PersonalCenterDialogForwarder.create(PersonalCenterActivity.this))
                        .setNegativeButton("取消", PersonalCenterCancelForwarder.getInstance())
                        .create();
                dialog.show();
                // getButton only returns the dialog's buttons after show(), so the text colors are
                // set after that call.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
            }
        });

        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so the dialog opens
                // directly. On 23 and up, requestCameraPermissions() decides when it opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermissions();
                } else {
                    photoDialog.show();
                }
            }
        });
    }

    /**
     * Logout confirmed.
     */
    void onDialogClick(DialogInterface dialog, int which) {
        // 第三方登录时同时取消授权
        switch (prefs.getInt("LoginType", 1)) {
            case 2:
                UMShareAPI.get(PersonalCenterActivity.this).deleteOauth(PersonalCenterActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case 3:
                UMShareAPI.get(PersonalCenterActivity.this).deleteOauth(PersonalCenterActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            default:
                break;
        }

        // Builds a key from today's date in the pattern yyyy年MM月dd日 so that only today's day-keyed
        // entry is removed.
        Date date = new Date(System.currentTimeMillis());
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(date);

        prefs.remove("is_login");
        prefs.remove("LoginType");
        prefs.remove("TotalCoin");
        prefs.remove("ID");
        prefs.remove("BookCoin");
        prefs.remove("UserTel");
        prefs.remove(today);
        prefs.remove("notificationCount");
        prefs.remove("read_is_login_isvip1.0");

        // Local user data is cleared after the preference keys, and then the screen finishes.
        LocalRepository.getInstance().clearUserData();
        finish();
    }

    /**
     * Logout cancelled: the dialog just closes.
     */
    static void onCancelClick(DialogInterface dialog, int which) {
    }

    private void initPhotoDialog() {
        // requestWindowFeature has to run before the window gets its content view, so the title
        // bar is removed first.
        photoDialog = new Dialog(this, R.style.DialogTheme);
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = photoDialog.getWindow();
        View view = View.inflate(this, R.layout.dialog_change_photo, null);
        window.setContentView(view);

        // A full width, wrap-content height and bottom gravity make the dialog appear as a sheet
        // along the bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        TextView takePhotoView = (TextView) view.findViewById(R.id.dialog_take_photo);
        TextView pickLocal = (TextView) view.findViewById(R.id.dialog_pick_pictures);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);

        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and up, the permission request is sent here, but the capture starts
                // right after it without waiting for the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermissions();
                    photoUri = createTempPhotoUri();
                    takePhoto.onPickFromCaptureWithCrop(photoUri, cropOptions);
                    photoDialog.dismiss();
                } else {
                    photoUri = createTempPhotoUri();
                    takePhoto.onPickFromCaptureWithCrop(photoUri, cropOptions);
                    photoDialog.dismiss();
                }
            }
        });

        pickLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoUri = createTempPhotoUri();
                // Passing the fresh photoUri gives the cropped gallery image its own output file.
                takePhoto.onPickFromGalleryWithCrop(photoUri, cropOptions);
                photoDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // TakePhoto gets the result first and turns it into a takeSuccess, takeFail or takeCancel
        // callback. getTakePhoto() creates the instance if it does not exist yet.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userTel = prefs.getString("UserTel");
        // equals is called on the returned value, so getString must return a non-null value, such
        // as the empty string, for a missing UserTel. An empty value hides the number and shows
        // the bind arrow.
        if (userTel.equals("")) {
            mUserTel.setVisibility(View.GONE);
            mBindTelArrow.setVisibility(View.VISIBLE);

            mBindTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap();
                    map.put("type", "点击绑定手机次数");
                    MobclickAgent.onEvent(getBaseContext(), "用户", map);

                    // Opens registration with the argument "3" from the bind-phone row.
                    RegisterActivity.start(PersonalCenterActivity.this, "3");
                }
            });
        } else {
            mUserTel.setText(userTel);
            mUserTel.setVisibility(View.VISIBLE);
            mBindTelArrow.setVisibility(View.GONE);
        }
    }

    private Uri createTempPhotoUri() {
        // The file name is the current time in milliseconds, so a clock value of 123456 gives a
        // path ending in /temp/123456.jpg. Two calls in the same millisecond return the same path.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the /temp directory on first use, so the capture or crop has a folder to write
        // into.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the photo dialog whatever permissions the user granted or denied.
        photoDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        // If no permission is missing, the dialog opens at once. Otherwise it opens from
        // onRequestPermissionsResult after the user answers.
        if (permissions.size() == 0) {
            photoDialog.show();
        } else {
            String[] permissionsStr = new String[permissions.size()];
            permissions.toArray(permissionsStr);
            requestPermissions(permissionsStr, 0x400);
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoInvocationHandler binds this activity as the InvokeListener, so the library
            // checks permissions through invoke() before its calls run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed file rather than the original, which needs the compression enabled
        // in initData(Bundle).
        String compressPath = result.getImage().getCompressPath();
        ((HeadPicContract.Presenter) mPresenter).uploadHeadPic(compressPath);
        ToastUtils.showToast("正在上传");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showToast("上传失败:" + msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the requested TakePhoto method needs.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Stores the parameters only when the check returns WAIT.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Passed to deleteOauth during logout; each callback is empty, so the result of revoking
     * authorization does not change anything.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void onHeadPicUploaded() {
        // The upload is finished, so success is reported here.
        ToastUtils.showToast("上传成功！");
    }

    /**
     * No progress indicator is shown for the upload; a toast from takeSuccess is the only feedback
     * while it runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showUploadError(String msg) {
        // Shows the presenter's error message to the user as a toast without changes.
        ToastUtils.showToast(msg);
    }

    @Override
    public void hideLoading2() {
    }
}
