/*
 * Runs a four-page onboarding pager. Pages 1 and 2 are shown as inflated; page 3 records the
 * reader's sex and moves to page 4; page 4 is a phone login with an SMS code. Page views are
 * looked up in initData, so initListeners can attach listeners to them. Either the close button or
 * a successful login clears "isLaunchFrist" and opens MainActivity. Error messages appear in a
 * banner that a delayed Handler message hides 3 seconds later.
 */
package hx.novel.mfxs.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.presenter.LoginPresenter;
import hx.novel.mfxs.book.contract.LoginContract;
import hx.novel.mfxs.ui.adapter.GuidePageAdapter;
import hx.novel.mfxs.ui.base.BaseMVPActivity;
import hx.novel.mfxs.ui.base.MvpContract;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.ToastUtils;
import hx.novel.mfxs.util.VerifyCodeTimer;
import hx.novel.mfxs.widget.GuideNoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidePageActivity extends BaseMVPActivity implements LoginContract.View2 {
    @BindView(R.id.guide_page_vp)
    GuideNoScrollViewPager guidePageVp;

    private List<View> pages;
    private LinearLayout sexMaleLayout;
    private LinearLayout sexFemaleLayout;
    private LinearLayout enterSoftwareLayout;
    /**
     * Package-visible so the sex handlers can swap the focus and normal icons.
     */
    ImageView maleIcon, femaleIcon;
    private TextView backBtn;
    AppPreferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    protected LoginContract.Presenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The window is made full screen before any page is built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = AppPreferences.getInstance();
        pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each page is inflated with a null parent, so its root layout params are dropped and the
        // pager's adapter places it.
        View guidePage1 = inflater.inflate(R.layout.view_guidepage_1, null);
        View guidePage2 = inflater.inflate(R.layout.view_guidepage_2, null);
        View guidePage3 = inflater.inflate(R.layout.view_guidepage_3, null);
        View guidePage4 = inflater.inflate(R.layout.view_guidepage_4, null);
        // These lookups must finish before initListeners runs, because it sets listeners on these
        // fields directly.
        sexMaleLayout = (LinearLayout) guidePage3.findViewById(R.id.guidepage_sex_male);
        sexFemaleLayout = (LinearLayout) guidePage3.findViewById(R.id.guidepage_sex_female);
        maleIcon = (ImageView) guidePage3.findViewById(R.id.guidepage_male_ic);
        femaleIcon = (ImageView) guidePage3.findViewById(R.id.guidepage_female_ic);
        enterSoftwareLayout = (LinearLayout) guidePage3.findViewById(R.id.guide_enter_software);
        // Nothing in this activity shows this layout again.
        enterSoftwareLayout.setVisibility(View.GONE);
        backBtn = (TextView) guidePage4.findViewById(R.id.login_back_btn);
        errorLayout = (LinearLayout) guidePage4.findViewById(R.id.ll_login_error);
        errorText = (TextView) guidePage4.findViewById(R.id.login_error_text);
        usernameEt = (EditText) guidePage4.findViewById(R.id.et_login_username);
        passwordEt = (EditText) guidePage4.findViewById(R.id.et_login_pwd);
        getCodeLayout = (LinearLayout) guidePage4.findViewById(R.id.ll_login_getcode);
        getCodeText = (TextView) guidePage4.findViewById(R.id.tv_login_getcode);
        loginBtn = (ImageView) guidePage4.findViewById(R.id.ll_login_common);
        errorLayout.setVisibility(View.GONE);
        pages.add(guidePage1);
        pages.add(guidePage2);
        pages.add(guidePage3);
        pages.add(guidePage4);

        guidePageVp.setAdapter(new GuidePageAdapter(pages));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sexMaleLayout.setOnClickListener(GuidePageMaleForwarder.create(this));
        sexFemaleLayout.setOnClickListener(GuidePageFemaleForwarder.create(this));
        guidePageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based: 2 is the sex page and 3 is the login page. Page 3
                // turns scrolling off. Pages 0 and 1 turn both flags back on, so returning there
                // restores normal swiping.
                if(position == 2){
                    guidePageVp.setCanRightScroll(false);
                }else if(position == 3){
                    guidePageVp.setScrollble(false);
                }else{
                    guidePageVp.setScrollble(true);
                    guidePageVp.setCanRightScroll(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Closing from the login page is handled like a finished onboarding: the first-launch flag
        // is cleared and MainActivity opens.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("type", "点击关闭次数");
                MobclickAgent.onEvent(getBaseContext(), "引导页", paramMap);
                prefs.putBoolean("isLaunchFrist", false);
                openActivity(MainActivity.class);
                GuidePageActivity.this.finish();
            }
        });

        usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the characters. Any 11-character input turns the
                // code button active and sets phoneValid; 10 or 12 characters turn it off.
                if(s.length() == 11){
                    getCodeLayout.setBackground(getResources().getDrawable(R.drawable.frame_login_getcode_day));
                    getCodeText.setTextColor(getResources().getColor(R.color.activity_login_selected_tv));
                    phoneValid = true;
                }else{
                    getCodeLayout.setBackground(getResources().getDrawable(R.drawable.frame_login_getcode_unselected));
                    getCodeText.setTextColor(getResources().getColor(R.color.activity_login_unselect_tv));
                    phoneValid = false;
                }
            }
        });

        getCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("type", "点击获取验证码次数");
                MobclickAgent.onEvent(getBaseContext(), "引导页", paramMap);
                if (phoneValid) {
                    getCodeText.setText("获取中…");
                    // The phone field is overwritten here with the typed number, then again with
                    // its encrypted form.
                    phone = usernameEt.getText().toString();
                    // Whole seconds since the epoch, encrypted below and sent as the "sign" value.
                    long times = System.currentTimeMillis() / 1000;
                    String timesString = null;
                    // phone number, timestamp and request type are sent encrypted
                    try {
                        // If encryption throws, the exception is only printed. The request is
                        // still sent with whatever values were assigned before the failure, so
                        // timesString can still be null.
                        phone = AesUtils.encrypt(phone);
                        timesString = AesUtils.encrypt("" + times);
                        loginType = AesUtils.encrypt("4");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("pn", phone);
                    params.put("sign", timesString);
                    params.put("type", loginType);
                    ((LoginContract.Presenter) presenter).sendSmsCode(params);
                } else {
                    ToastUtils.showToast("请先输入手机号或者长度不对");
                }
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits to this field refresh the login image. Changing the phone afterwards
                // leaves the image as it was.
                if(usernameEt.getText().length() == 11 && s.length() > 0){
                    loginBtn.setImageResource(R.drawable.ic_login_btn);
                }else{
                    loginBtn.setImageResource(R.drawable.ic_login_unselected_btn);
                }
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("type", "点击手机快捷登录次数");
                MobclickAgent.onEvent(getBaseContext(), "引导页", paramMap);
                // The later assignments win. For a 5-character phone and an empty code, the code
                // message is set first and then replaced by the phone message. The length rule is
                // checked only inside this branch, so a non-empty phone of the wrong length with a
                // code goes straight to login.
                if (usernameEt.getText().toString().equals("") ||
                        passwordEt.getText().toString().equals("")) {
                    String errorMsg = "";
                    errorMsg = passwordEt.getText().toString().equals("") ? "请点击获取验证码" : errorMsg;
                    errorMsg = usernameEt.getText().toString().equals("") ? "请输入正确的手机号码" : errorMsg;
                    errorMsg = usernameEt.getText().length() != 11 ? "请输入正确的手机号码" : errorMsg;
                    errorText.setText(errorMsg);
                    errorLayout.setVisibility(View.VISIBLE);
                    // Message 1 hides the banner after 3000 ms. Each tap queues another message,
                    // and the first to arrive hides it.
                    handler.sendEmptyMessageDelayed(1, 3000);
                } else {
                    // Unlike the SMS request, login receives the fields' plain text.
                    errorLayout.setVisibility(View.GONE);
                    ((LoginContract.Presenter) presenter).login(usernameEt.getText().toString(), passwordEt.getText().toString());
                }
            }
        });
    }

    /**
     * Stores 2 for male, the same value FreeNovelActivity falls back to.
     */
    void onMaleClick(View v) {
        prefs.putInt("UserSex", 2);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "点击男生次数");
        MobclickAgent.onEvent(getBaseContext(), "引导页", paramMap);
        maleIcon.setImageResource(R.drawable.ic_sex_male_focus);
        femaleIcon.setImageResource(R.drawable.ic_sex_female_normal);
        // Moves to the login page with animation, then turns scrolling off, as onPageSelected also
        // does for position 3.
        guidePageVp.setCurrentItem(3, true);
        guidePageVp.setScrollble(false);
    }

    /**
     * Stores 1 for female.
     */
    void onFemaleClick(View v) {
        prefs.putInt("UserSex", 1);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "点击女生次数");
        MobclickAgent.onEvent(getBaseContext(), "引导页", paramMap);
        maleIcon.setImageResource(R.drawable.ic_sex_male_normal);
        femaleIcon.setImageResource(R.drawable.ic_sex_female_focus);
        guidePageVp.setCurrentItem(3, true);
        guidePageVp.setScrollble(false);
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return newPresenter();
    }

    // message 1 hides the error banner again
    private Handler handler = new Handler() {
        // Only what 1 is handled. Any other message is passed to the base handler alone.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    errorLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * This overload does nothing. The showError(String) version shows the banner.
     */
    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onSmsCodeSent() {
        // Counts down 180,000 ms in 1000 ms ticks, which is 180 ticks or 3 minutes, on the code
        // button's text view.
        VerifyCodeTimer timer = new VerifyCodeTimer(this, getCodeText, 180000, 1000);
        timer.setButton(getCodeLayout, false);
        timer.start();
    }

    @Override
    public void onLoginSuccess() {
        // A TaskJumpBean with id 2 is posted on RxBus before MainActivity is opened.
        TaskJumpBean taskJumpBean = new TaskJumpBean();
        taskJumpBean.setId(2);
        RxBus.getInstance().post(taskJumpBean);
        prefs.putBoolean("isLaunchFrist", false);
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void showError(String error) {
        // A server message uses the same 3-second banner as local validation.
        errorText.setText(error);
        errorLayout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    private LinearLayout errorLayout;
    private TextView errorText;
    private EditText usernameEt;
    private EditText passwordEt;
    private LinearLayout getCodeLayout;
    private TextView getCodeText;
    private ImageView loginBtn;
    /**
     * After a code request it holds the encrypted number, not what was typed.
     */
    private String phone = null;
    private String loginType = null;
    /**
     * A boxed Boolean, set only by the phone field's watcher and read by the code button.
     */
    private Boolean phoneValid = false;
    @Override
    protected void onDestroy() {
        // Clearing all pending messages keeps a queued hide from reaching the banner after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
