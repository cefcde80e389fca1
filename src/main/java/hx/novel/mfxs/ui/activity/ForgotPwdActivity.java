/*
 * Runs a phone and SMS-code verification step: the user enters a phone number, requests a code,
 * then submits the code for checking. Both the request and the check build a map of AES-encrypted
 * values and pass it to the SMS presenter. The map holds the phone, a seconds timestamp as sign
 * and the fixed user type, and the check adds the code. The onSmsCodeSent callback starts the
 * countdown on the get-code button. The onSmsCodeChecked callback opens CompleteRegisterActivity
 * with the stored phone value and closes this screen. Text watchers and touch listeners switch
 * icons and backgrounds between theme values resolved in initView.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.presenter.SmsPresenter;
import hx.novel.mfxs.book.contract.SmsCodeContract;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

public class ForgotPwdActivity extends BaseMVPActivity implements SmsCodeContract.View2 {
    /**
     * This fixed user type is encrypted on each request and sent as the type entry; the same
     * literal "2" is passed to CompleteRegisterActivity.
     */
    private final String userType = "2";
    @BindView(R.id.register_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.register_iv_phone_number)
    ImageView phoneNumberIV;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumberET;
    @BindView(R.id.register_iv_code)
    ImageView codeIV;
    @BindView(R.id.register_et_code)
    EditText messageCode;
    @BindView(R.id.register_ll_next)
    LinearLayout nextStep;
    @BindView(R.id.register_next_text)
    TextView nextText;
    @BindView(R.id.register_get_code)
    LinearLayout getCode;
    @BindView(R.id.register_getcode_btn_text)
    TextView getCodeBtnTV;
    private TypedValue phoneIconFocus;
    private TypedValue phoneIconUnfocus;
    private TypedValue codeIconFocus;
    private TypedValue codeIconUnfocus;
    private TypedValue codeBgFocus;
    private TypedValue codeBgUnfocus;
    private TypedValue nextBgDisabled;
    private TypedValue nextBgEnabled;
    private TypedValue nextTextDisabled;
    private TypedValue nextTextEnabled;
    /**
     * Set by the phone watcher; the get-code click does nothing while it is false.
     */
    private Boolean codeButtonEnabled = false;
    /**
     * Holds the encrypted phone once a request has encrypted it, and onSmsCodeChecked forwards
     * that value.
     */
    private String phoneNumber = null;
    private String encryptedType = null;

    @Override
    protected MvpContract.Presenter createPresenter() {
        // createPresenter delegates to newPresenter, so a subclass can swap the presenter by
        // overriding that one method.
        return newPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    protected SmsCodeContract.Presenter newPresenter() {
        return new SmsPresenter();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSmsCodeChecked() {
        // phoneNumber is the value the next-step click encrypted from the field.
        CompleteRegisterActivity.start(this, phoneNumber, "2");
        finish();
    }

    /**
     * Starts the countdown on the get-code button.
     */
    @Override
    public void onSmsCodeSent() {
        // The countdown runs 1000 * 60 * 3 = 180000 ms, which is three minutes, ticking every 1000
        // ms on the get-code text.
        VerifyCodeTimer timer = new VerifyCodeTimer(this, getCodeBtnTV, 1000 * 60 * 3, 1000);
        timer.setButton(getCode, true);
        timer.start();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initView() {
        super.initView();
        phoneIconFocus = new TypedValue();
        phoneIconUnfocus = new TypedValue();
        codeIconFocus = new TypedValue();
        codeIconUnfocus = new TypedValue();
        codeBgFocus = new TypedValue();
        codeBgUnfocus = new TypedValue();
        nextBgDisabled = new TypedValue();
        nextBgEnabled = new TypedValue();
        nextTextDisabled = new TypedValue();
        nextTextEnabled = new TypedValue();

        getTheme().resolveAttribute(R.attr.login_phone_logo_focus, phoneIconFocus, true);
        getTheme().resolveAttribute(R.attr.login_phone_logo_unfocus, phoneIconUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_focus, codeIconFocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_unfocus, codeIconUnfocus, true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_focus, codeBgFocus, true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_unfocus, codeBgUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_bg, nextBgEnabled, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_bg, nextBgDisabled, true);
        getTheme().resolveAttribute(R.attr.login_btn_click_textcolor, nextTextEnabled, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_textcolor, nextTextDisabled, true);
        // Only the phone icon gets its first state here; the code icon is set only when one of the
        // fields is touched.
        phoneNumberIV.setBackgroundResource(phoneIconFocus.resourceId);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored unless the phone field holds exactly 11 characters.
                if (codeButtonEnabled) {
                    getCodeBtnTV.setText("获取中…");
                    phoneNumber = registerPhoneNumberET.getText().toString();
                    // The sign is the current time in whole seconds as text: 1700000000123 ms
                    // gives "1700000000".
                    long milliseconds = System.currentTimeMillis();
                    long seconds = milliseconds / 1000;
                    String timeInSeconds = seconds + "";
                    String sign = null;
                    // If encryption throws, the stack trace is printed and the request still goes
                    // out with the values set so far; a failure on the first call leaves the plain
                    // phone and a null sign.
                    try {
                        phoneNumber = AesUtils.encrypt(phoneNumber);
                        sign = AesUtils.encrypt(timeInSeconds);
                        encryptedType = AesUtils.encrypt(userType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("pn", phoneNumber);
                    map.put("sign", sign);
                    map.put("type", encryptedType);
                    ((SmsCodeContract.Presenter) presenter).sendSmsCode(map);
                }
            }
        });


        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation happens here and does not depend on the button's look: an empty
                // phone, then an empty trimmed code, each stop with a toast.
                if (registerPhoneNumberET.getText().toString().isEmpty()) {
                    Toast.makeText(getBaseContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (messageCode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    String sign = null;
                    long milliseconds = System.currentTimeMillis();
                    long seconds = milliseconds / 1000;
                    String timeInSeconds = seconds + "";
                    String tempCode = messageCode.getText().toString().trim();
                    try {
                        // The phone is read again from the field, so any edit made after
                        // requesting the code is what gets checked.
                        phoneNumber = AesUtils.encrypt(registerPhoneNumberET.getText().toString());
                        sign = AesUtils.encrypt(timeInSeconds);
                        tempCode = AesUtils.encrypt(tempCode);
                        encryptedType = AesUtils.encrypt(userType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("pn", phoneNumber);
                    map.put("sign", sign);
                    map.put("code", tempCode);
                    map.put("type", encryptedType);
                    ((SmsCodeContract.Presenter) presenter).checkSmsCode(map);
                }
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        registerPhoneNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code button only becomes active for an 11-digit phone number
                if (editable.length() == 11) {
                    codeButtonEnabled = true;
                    getCode.setBackgroundResource(codeBgFocus.resourceId);
                } else {
                    codeButtonEnabled = false;
                    getCode.setBackgroundResource(codeBgUnfocus.resourceId);
                }
            }
        });
        messageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits to the code field update the next-step look; it shows as enabled once
                // both fields are non-empty.
                if (registerPhoneNumberET.getText().toString().equals("")
                        || messageCode.getText().toString().equals("")) {
                    nextStep.setBackgroundResource(nextBgDisabled.resourceId);
                    nextText.setTextColor(getResources().getColor(nextTextDisabled.resourceId));
                } else {
                    nextStep.setBackgroundResource(nextBgEnabled.resourceId);
                    nextText.setTextColor(getResources().getColor(nextTextEnabled.resourceId));
                }
            }
        });
        registerPhoneNumberET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Both touch listeners test whether the phone field is focusable. They return
                // false, so the EditText still handles the touch and takes focus.
                if (registerPhoneNumberET.isFocusable()) {
                    phoneNumberIV.setImageResource(phoneIconFocus.resourceId);
                    codeIV.setImageResource(codeIconUnfocus.resourceId);
                }
                return false;
            }
        });
        messageCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (registerPhoneNumberET.isFocusable()) {
                    phoneNumberIV.setImageResource(phoneIconUnfocus.resourceId);
                    codeIV.setImageResource(codeIconFocus.resourceId);
                }
                return false;
            }
        });
    }
}
