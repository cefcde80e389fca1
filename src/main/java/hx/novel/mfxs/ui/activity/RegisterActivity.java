/*
 * Runs the phone screen for two flows, chosen by the launch extra: registering a new account ("1")
 * or binding a phone to the signed-in user (any other value). The user types an 11-digit number to
 * enable sending an SMS code, then submits number plus code for checking. All values sent to the
 * presenter are AES-encrypted and signed with the current Unix time in seconds. When the presenter
 * reports the code as checked, the register flow moves on to CompleteRegisterActivity. The bind
 * flow instead sends a bind request for the stored user ID, and on success saves the plain number
 * to preferences.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import hx.novel.mfxs.presenter.PhoneBindPresenter;
import hx.novel.mfxs.book.contract.AccountContract;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.util.VerifyCodeTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * @ui - 手机注册Activity
 */
public class RegisterActivity extends BaseMVPActivity implements AccountContract.View2 {

    @BindView(R.id.register_title_tv)
    TextView mTitleTv;

    @BindView(R.id.register_ll_back)
    LinearLayout backBtn;

    @BindView(R.id.register_ll_next)
    LinearLayout nextStep;

    @BindView(R.id.register_next_text)
    TextView nextText;

    @BindView(R.id.register_iv_phone_number)
    ImageView phoneNumberIV;

    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumberET;

    @BindView(R.id.register_iv_code)
    ImageView codeIV;

    @BindView(R.id.register_et_code)
    EditText messageCode;

    @BindView(R.id.register_get_code)
    LinearLayout getCode;

    @BindView(R.id.register_getcode_btn_text)
    TextView getCodeBtnTV;

    // "1" means the register flow, any other value the phone binding flow
    private static final String EXTRA_FLOW_TYPE = "extra_flow_type";
    /**
     * Defaults to the register flow when the launch intent carries no flow extra.
     */
    private String flowType = "1";

    /**
     * Theme-resolved resources for the icons, the get-code background and the next button;
     * initView fills them, and the watchers and touch listeners read only their resourceId.
     */
    private TypedValue phoneLogoFocus;
    private TypedValue phoneLogoUnfocus;
    private TypedValue codeLogoFocus;
    private TypedValue codeLogoUnfocus;
    private TypedValue getCodeBgFocus;
    private TypedValue getCodeBgUnfocus;
    private TypedValue nextBtnUnclickBg;
    private TypedValue nextBtnClickBg;
    private TypedValue nextBtnUnclickTextColor;
    private TypedValue nextBtnClickTextColor;

    /**
     * Becomes true only while the phone field holds exactly 11 characters; the get-code click does
     * nothing unless it is true.
     */
    private Boolean phoneValid = false;

    private AppPreferences prefs;

    /**
     * Plain number captured at submit time, later saved by onPhoneBound, so a later edit of the
     * field does not change what is stored.
     */
    private String phoneNumber = null;
    /**
     * Encrypted number, overwritten by both the get-code click and the submit click;
     * onSmsCodeChecked sends whichever value the submit wrote last.
     */
    private String encryptedPhone = null;

    private String encryptedType = null;

    /**
     * 开启activity
     * @param context
     */
    public static void start(Context context, String type){
        // A launch that bypasses start() keeps the register flow "1". Passing null makes initData
        // and complete throw a NullPointerException.
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra(EXTRA_FLOW_TYPE, type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Reads the flow from the intent and sets the title to "注册" for the register flow or "绑定手机"
     * otherwise.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getIntent().hasExtra(EXTRA_FLOW_TYPE)) {
            flowType = getIntent().getStringExtra(EXTRA_FLOW_TYPE);
        }
        if(flowType.equals("1")){
            mTitleTv.setText("注册");
        }else{
            mTitleTv.setText("绑定手机");

        }
    }

    /**
     * Resolves each theme attribute with reference resolution on, so resourceId holds the final
     * drawable or color id rather than an attribute reference.
     */
    @Override
    protected void initView(){
        super.initView();

        phoneLogoFocus = new TypedValue();
        phoneLogoUnfocus = new TypedValue();
        codeLogoFocus = new TypedValue();
        codeLogoUnfocus = new TypedValue();
        getCodeBgFocus = new TypedValue();
        getCodeBgUnfocus = new TypedValue();
        nextBtnUnclickBg = new TypedValue();
        nextBtnClickBg = new TypedValue();
        nextBtnUnclickTextColor = new TypedValue();
        nextBtnClickTextColor = new TypedValue();

        getTheme().resolveAttribute(R.attr.login_phone_logo_focus, phoneLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_phone_logo_unfocus, phoneLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_focus, codeLogoFocus, true);
        getTheme().resolveAttribute(R.attr.login_code_logo_unfocus, codeLogoUnfocus, true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_focus, getCodeBgFocus,true);
        getTheme().resolveAttribute(R.attr.register_getcode_bg_unfocus, getCodeBgUnfocus,true);
        getTheme().resolveAttribute(R.attr.login_btn_click_bg, nextBtnClickBg,true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_bg, nextBtnUnclickBg,true);
        getTheme().resolveAttribute(R.attr.login_btn_click_textcolor, nextBtnClickTextColor, true);
        getTheme().resolveAttribute(R.attr.login_btn_unclick_textcolor, nextBtnUnclickTextColor, true);

        // Starts with the phone icon in its focused state, matching the phone field as the first
        // input.
        phoneNumberIV.setBackgroundResource(phoneLogoFocus.resourceId);

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sends a request for an SMS code. It carries the encrypted number as "pn", the encrypted
        // Unix seconds as "sign" and the encrypted flow type as "type".
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneValid){
                    // The label shows the in-progress text until the presenter replies;
                    // onSmsCodeSent then hands the button to the countdown timer.
                    getCodeBtnTV.setText("获取中…");
                    encryptedPhone = registerPhoneNumberET.getText().toString();
                    // Milliseconds divided by 1000 give whole seconds, e.g. 1234567 ms becomes
                    // 1234, which is encrypted as the string "1234".
                    long curUnix = System.currentTimeMillis()/1000;
                    String signString = null;
                    try {
                        encryptedPhone = AesUtils.encrypt(encryptedPhone);
                        signString = AesUtils.encrypt(curUnix+"");
                        // If encryption throws, the exception is only printed and the affected
                        // values stay null or unencrypted when they are put into the map.
                        encryptedType = AesUtils.encrypt(flowType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("pn", encryptedPhone);
                    params.put("sign", signString);
                    params.put("type", encryptedType);

                    ((AccountContract.Presenter) mPresenter).sendSmsCode(params);
                }
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone field first and then the trimmed code, and shows a toast for
                // the first empty one; only when both are filled is the check request sent.
                if(registerPhoneNumberET.getText().toString().isEmpty()){
                    Toast.makeText(getBaseContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                }else if(messageCode.getText().toString().trim().isEmpty()){
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                }else{
                    long curUnix = System.currentTimeMillis()/1000;
                    String signString = null;

                    // The code is trimmed before encryption, so surrounding spaces are not sent.
                    String smsCode = messageCode.getText().toString().trim();
                    try {
                        phoneNumber = registerPhoneNumberET.getText().toString();
                        encryptedPhone = AesUtils.encrypt(phoneNumber);
                        signString = AesUtils.encrypt(curUnix+"");
                        smsCode = AesUtils.encrypt(smsCode);
                        encryptedType = AesUtils.encrypt(flowType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same keys as the code request plus "code"; the presenter answers through
                    // onSmsCodeChecked.
                    Map<String, String> params = new HashMap<>();
                    params.put("pn", encryptedPhone);
                    params.put("sign", signString);
                    params.put("code", smsCode);
                    params.put("type", encryptedType);

                    ((AccountContract.Presenter) mPresenter).checkSmsCode(params);
                }
            }
        });
    }

    @Override
    protected void bindListeners(){
        super.bindListeners();
        /**
         * 输入手机号监听
         */
        registerPhoneNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Exactly 11 characters enables sending a code: 10 characters leave it off, the 11th
            // turns it on, and a 12th turns it off again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 11){
                    phoneValid = true;
                    getCode.setBackgroundResource(getCodeBgFocus.resourceId);
                }else {
                    phoneValid = false;
                    getCode.setBackgroundResource(getCodeBgUnfocus.resourceId);
                }
            }
        });

        /**
         * 输入验证码监听
         */
        messageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Styles the next button as active only when both fields are non-empty. This is
            // re-evaluated only when the code field changes, so editing the phone field alone does
            // not restyle it.
            @Override
            public void afterTextChanged(Editable editable) {
                if (registerPhoneNumberET.getText().toString().equals("")
                        || messageCode.getText().toString().equals("")){
                    nextStep.setBackgroundResource(nextBtnUnclickBg.resourceId);

                    // The theme gives a color resource id, which is turned into a color value
                    // before it is applied.
                    nextText.setTextColor(getResources().getColor(nextBtnUnclickTextColor.resourceId));
                }else{
                    nextStep.setBackgroundResource(nextBtnClickBg.resourceId);
                    nextText.setTextColor(getResources().getColor(nextBtnClickTextColor.resourceId));
                }
            }
        });

        /**
         * 点击手机号到输入框时监听
         */
        registerPhoneNumberET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the phone field highlights the phone icon and dims the code icon.
                if (registerPhoneNumberET.isFocusable()){
                    phoneNumberIV.setImageResource(phoneLogoFocus.resourceId);
                    codeIV.setImageResource(codeLogoUnfocus.resourceId);
                }

                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });

        /**
         * 点击验证码到输入框时监听
         */
        messageCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the code field swaps the highlight: phone icon dimmed, code icon
                // highlighted.
                if (registerPhoneNumberET.isFocusable()){
                    phoneNumberIV.setImageResource(phoneLogoUnfocus.resourceId);
                    codeIV.setImageResource(codeLogoFocus.resourceId);
                }

                return false;
            }
        });
    }

    @Override
    public void showError() {

    }

    /**
     * Called after the presenter accepts the code. encryptedPhone here is the value set by the
     * submit click.
     */
    @Override
    public void onSmsCodeChecked() {

        if(flowType.equals("1")){
            // The register flow passes the already encrypted number on, then closes this screen so
            // going back skips it.
            CompleteRegisterActivity.start(this, encryptedPhone, flowType);
            finish();
        }else{
            prefs = AppPreferences.getInstance();
            long curUnix = System.currentTimeMillis()/1000;
            String signString = null;
            String userID = null;
            try {

                signString = AesUtils.encrypt(curUnix+"");
                // The stored user ID defaults to 0 when "ID" is absent; it is turned into a string
                // and encrypted like the other fields.
                userID = AesUtils.encrypt(prefs.getInt("ID",0)+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> params = new HashMap<>();
            params.put("pn", encryptedPhone);
            params.put("uid", userID);
            params.put("sign", signString);

            ((AccountContract.Presenter) mPresenter).bindPhone(params);
        }
    }

    /**
     * Starts a countdown on the get-code button with a 180000 ms total and 1000 ms steps, i.e. 180
     * one-second ticks.
     */
    @Override
    public void onSmsCodeSent() {
        VerifyCodeTimer timer = new VerifyCodeTimer(this, getCodeBtnTV,  180 * 1000L, 1000L);
        timer.setButton(getCode, true);
        timer.start();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this.getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called after a successful phone binding; it stores the plain number under "UserTel", shows a
     * toast and closes the screen.
     */
    @Override
    public void onPhoneBound() {
        prefs = AppPreferences.getInstance();
        prefs.putString("UserTel",phoneNumber);

        ToastUtils.showToast("绑定成功");
        finish();
    }

    /**
     * mPresenter is cast to AccountContract.Presenter throughout this class, so the presenter
     * returned here has to implement it.
     */
    @Override
    protected MvpContract.Presenter createPresenter() {
        return createRegisterPresenter();
    }

    /**
     * A protected factory that subclasses can override to supply a different AccountContract
     * presenter.
     */
    protected AccountContract.Presenter createRegisterPresenter() {
        return new PhoneBindPresenter();
    }
}
