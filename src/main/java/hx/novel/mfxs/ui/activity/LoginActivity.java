/*
 * Handles login by phone number and SMS code. The listeners set in refreshData enable "get code"
 * only for an 11-character phone. They encrypt the phone, a seconds timestamp and the code type
 * with AesUtils, then call sendSmsCode. Login passes the plaintext phone and code to loginByPhone.
 * The presenter calls back: onSmsCodeSent starts a 3-minute countdown, and showMessage shows the
 * error strip, which errorHandler hides after 3 s. onSuccess posts a TaskJumpBean on RxBus and
 * finishes, first opening the task center when enterType is 1. onResume also finishes if the
 * "is_login" preference is true.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.LoginScreenPresenter;
import hx.novel.mfxs.book.contract.LoginScreenContract;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.SystemUiUtils;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.util.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by phone number and verification code. The presenter sends the code and logs in, then
 * reports back through LoginScreenContract.View2.
 */
public class LoginActivity extends BaseMVPActivity implements LoginScreenContract.View2{
    private final String TAG ="LoginActivity";

    @BindView(R.id.login_back_btn)
    TextView backBtn;
    @BindView(R.id.ll_login_error)
    LinearLayout errorLL;
    @BindView(R.id.login_error_text)
    TextView errorText;

    //手机号输入框
    @BindView(R.id.et_login_username)
    EditText usernameET;
    //验证码输入框
    @BindView(R.id.et_login_pwd)
    EditText passwordET;
    //获取验证码按钮
    @BindView(R.id.ll_login_getcode)
    LinearLayout getCodeBtn;
    //获取验证码文本
    @BindView(R.id.tv_login_getcode)
    TextView getCodeText;
    //登录按钮
    @BindView(R.id.ll_login_common)
    ImageView commonLogin;

    /**
     * Set only by the phone field's watcher: true exactly when the field holds 11 characters. It
     * gates the get-code click.
     */
    private Boolean phoneValid = false;

    /**
     * Read in initData with a default of 0; a value of 1 makes onSuccess open
     * NewTaskCenterActivity.
     */
    private int enterType = 0;

    /**
     * Message 1 hides the error strip. Returning false lets the Handler's own handleMessage run
     * too, which does nothing here.
     */
    private Handler errorHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                errorLL.setVisibility(View.GONE);
            }
            return false;
        }
    });
    public static final String EXTRA_ENTER_TYPE = "extra_enter_type";

    /**
     * Briefly holds the plaintext phone in the click handler before the encrypted value replaces
     * it.
     */
    private String encryptedPhone = null;
    private String encryptedCodeType = null;


    private String pendingPhone;

    @Override
    protected MvpContract.Presenter createPresenter() {
        // Goes through the protected factory so a subclass can supply another presenter.
        return createLoginPresenter();
    }
    public static void start(Context context,int enterType){
        Intent intent = new Intent(context, LoginActivity.class);
        //0 普通登录 1 阅点任务
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected LoginScreenContract.Presenter createLoginPresenter() {
        return new LoginScreenPresenter();
    }



    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        SystemUiUtils.setTransparentStatusBar(this);

        errorLL.setVisibility(View.GONE);
        // Missing extra means 0, normal login.
        enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE,0);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    private boolean isWeChatInstalled() {
        if (AppApplication.wxApi.isWXAppInstalled()) {
            return true;
        }
        return false;
    }



    @Override
    protected void refreshData() {
        super.refreshData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.finish();
            }
        });
        usernameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not whether the characters are digits.
                if (s.length() == 11) {
                    getCodeBtn.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.frame_login_getcode_day));
                    getCodeText.setTextColor(LoginActivity.this.getResources().getColor(R.color.activity_login_selected_tv));
                    phoneValid = true;
                } else {
                    getCodeBtn.setBackground(LoginActivity.this.getResources().getDrawable(R.drawable.frame_login_getcode_unselected));
                    getCodeText.setTextColor(LoginActivity.this.getResources().getColor(R.color.activity_login_unselect_tv));
                    phoneValid = false;
                }
            }
        });
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneValid) {
                    getCodeText.setText("获取中…");
                    encryptedPhone = usernameET.getText().toString();
                    String sign = null;

                    // Whole seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000,
                    // sent encrypted as "sign".
                    long time = System.currentTimeMillis() / 1000;

                    // If any encryption throws, later values keep their old state: sign stays
                    // null, and the phone may still be plaintext.
                    try {
                        encryptedPhone = AesUtils.encrypt(encryptedPhone);
                        sign = AesUtils.encrypt(time + "");
                        encryptedCodeType = AesUtils.encrypt("4");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> params = new HashMap<>();
                    // The request keys are "pn", "sign" and "type", all holding encrypted strings.
                    params.put("pn", encryptedPhone);
                    params.put("sign", sign);
                    params.put("type", encryptedCodeType);

                    ((LoginScreenContract.Presenter) presenter).sendSmsCode(params);
                } else {
                    ToastUtils.showToast("请先输入手机号或者长度不对");
                }
            }
        });
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login image turns active only with an 11-character phone and a non-empty
                // code.
                if (usernameET.getText().length() == 11 && s.length() > 0) {
                    commonLogin.setImageResource(R.drawable.ic_login_btn);
                } else {
                    commonLogin.setImageResource(R.drawable.ic_login_unselected_btn);
                }
            }
        });
        commonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked before logging in; the 11-character rule is applied
                // only in the error branch.
                if (!usernameET.getText().toString().equals("") && !passwordET.getText().toString().equals("")) {
                    errorLL.setVisibility(View.GONE);
                    ((LoginScreenContract.Presenter) presenter).loginByPhone(usernameET.getText().toString(), passwordET.getText().toString());
                } else {
                    // Later checks overwrite earlier ones. Phone "123" with an empty code ends
                    // with the phone tip, not the get-code tip.
                    String tip = "";
                    if(passwordET.getText().toString().equals("")){
                        tip = "请点击获取验证码";
                    }
                    if (usernameET.getText().toString().equals("")) {
                        tip = "请输入正确的手机号码";
                    }
                    if(usernameET.getText().length() != 11){
                        tip = "请输入正确的手机号码";
                    }
                    errorText.setText(tip);
                    errorLL.setVisibility(View.VISIBLE);
                    // Message 1 hides the strip after 3000 ms.
                    errorHandler.sendEmptyMessageDelayed(1, 3000);
                }

            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so its login or share callbacks complete; super is not
        // called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSmsCodeSent() {
        //3分钟定时器
        long t = 180 * 1000;
        VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(this, getCodeText, t, 1000);
        verifyCodeTimer.setButton(getCodeBtn,false);
        verifyCodeTimer.start();
    }

    @Override
    public void onSuccess() {

        //登录成功后通过rxbus发送通知
        TaskJumpBean taskjumpbean = new TaskJumpBean();
        taskjumpbean.setId(2);
        // Other screens listening on RxBus learn of the login through this bean.
        RxBus.getInstance().post(taskjumpbean);

        if(enterType == 1){
            startActivity(new Intent(LoginActivity.this, NewTaskCenterActivity.class));
        }

        finish();
    }



    @Override
    public void showMessage(String message) {
        errorText.setText(message);
        errorLL.setVisibility(View.VISIBLE);
        // Each call queues its own hide. Errors at 0 s and 2 s both hide at 3 s, so the second
        // message is shown for only 1 s.
        errorHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }


    @Override
    protected void onDestroy() {
        // Drops pending hides before the views go away.
        errorHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever the stored login flag is already true, including on first
        // display.
        if (AppPreferences.getInstance().getBoolean("is_login", false)) {
            finish();
        }
    }
}
