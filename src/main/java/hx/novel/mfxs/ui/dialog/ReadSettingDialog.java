/*
 * Bottom-anchored reader settings dialog: it snapshots ReadSettings, shows the values in
 * brightness, font-size, line-spacing and background controls, and sends each change on to the
 * screen brightness, the page factory and ReadSettings. onCreate binds views, sizes the window,
 * loads, binds values, and only then attaches listeners, so the setChecked calls made while
 * binding fire no handlers. bgAdapter is created while values are bound, so listeners must come
 * after it. Most click and check handlers come from create(this) factories given this dialog, and
 * onStart refreshes the night-mode mask each time the dialog is shown.
 */
package hx.novel.mfxs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.ReadSettings;
import hx.novel.mfxs.ui.adapter.BackgroundAdapter;
import hx.novel.mfxs.ui.activity.MoreSettingActivity;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BrightnessUtils;
import hx.novel.mfxs.widget.page.BasePageFactory;

import java.util.Arrays;
import java.util.HashMap;

public class ReadSettingDialog extends Dialog {

    private static final int DEFAULT_FONT_SIZE = 26;

    /**
     * Kept as an Activity rather than a plain Context because BrightnessUtils and
     * MoreSettingActivity.start both take it.
     */
    Activity activity;

    private static final String TAG = "ReadSettingDialog";
    /**
     * Snapshot read once in loadSettings and used only to fill the controls; later handlers read
     * the widgets or ReadSettings directly, so these values go stale after the user changes
     * anything.
     */
    private int brightness;
    private boolean brightnessAuto;
    private int bgIndex;
    private boolean fontDefault;
    private int fontSize;
    private int spacingMode;
    @BindView(R.id.read_setting_iv_brightness_minus)
    ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus)
    ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_cb_brightness_auto)
    CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_rg_spacing_mode)
    RadioGroup mRgSpacingMode;
    @BindView(R.id.read_setting_rb_s_spacing)
    RadioButton mRbSSpacing;
    @BindView(R.id.read_setting_rb_m_spacing)
    RadioButton mRbMSpacing;
    @BindView(R.id.read_setting_rb_l_spacing)
    RadioButton mRbLSpacing;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_tv_more)
    TextView mTvMore;

    /**
     * Receives every text-size and background change; the spacing handler also calls it with an
     * unchanged size after saving a new mode.
     */
    BasePageFactory pageFactory;
    private BackgroundAdapter bgAdapter;
    /**
     * Null until onCreate runs loadSettings; the spacing listener depends on it being set.
     */
    private ReadSettings readSettings;
    /**
     * Only forwarded to MoreSettingActivity when the "more" button is pressed.
     */
    String bookId;

    @BindView(R.id.read_setting_mask)
    RelativeLayout coverMask;

    /**
     * Nothing is inflated here; views stay null until onCreate binds them, which is why
     * isBrightnessAuto checks for null.
     */
    public ReadSettingDialog(@NonNull Activity activity, BasePageFactory pageFactory, String bookId) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.bookId = bookId;
        this.pageFactory = pageFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);
        initWindow();
        loadSettings();
        bindValues();
        setupListeners();
    }

    /**
     * Spans the full screen width, takes only the height of its content and sits at the bottom of
     * the screen.
     */
    private void initWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    private void loadSettings() {
        readSettings = ReadSettings.getInstance();
        brightnessAuto = readSettings.isBrightnessAuto();
        brightness = readSettings.getBrightness();
        fontSize = readSettings.getTextSize();
        fontDefault = readSettings.isDefaultTextSize();
        bgIndex = readSettings.getReadBgTheme();
        spacingMode = readSettings.getTextSpacingMode();
    }

    /**
     * Integer division of the stored size, e.g. a stored 52 shows as 26 and a stored 53 also shows
     * as 26.
     */
    private void bindValues() {
        mSbBrightness.setProgress(brightness);
        // the displayed font size is half of the stored text size
        mTvFont.setText(fontSize / 2 + "");
        mCbBrightnessAuto.setChecked(brightnessAuto);
        mCbFontDefault.setChecked(fontDefault);
        setupBackgrounds();
        selectSpacingRadio();
    }

    /**
     * Reads the singleton live and returns the stored (doubled) size, not the number shown in
     * mTvFont.
     */
    public int getFontSize() {
        return ReadSettings.getInstance().getTextSize();
    }

    /**
     * List order defines the background index: position 0..5 here is the index stored as bgIndex
     * and later passed to changeBackground, so reordering entries changes what a saved index
     * means. Two entries are drawables and four are colors, which ContextCompat turns into
     * drawables.
     */
    private void setupBackgrounds() {
        Drawable[] backgrounds = new Drawable[]{
                loadDrawable(R.drawable.nb_read_bg_5),
                loadDrawable(R.drawable.nb_read_bg_0),
                loadDrawable(R.color.nb_read_bg_1),
                loadDrawable(R.color.nb_read_bg_2),
                loadDrawable(R.color.nb_read_bg_3),
                loadDrawable(R.color.nb_read_bg_4),
        };

        bgAdapter = new BackgroundAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBg.setLayoutManager(layoutManager);
        mRvBg.setAdapter(bgAdapter);
        bgAdapter.refreshItems(Arrays.asList(backgrounds));
        bgAdapter.setChecked(bgIndex);
    }

    /**
     * Modes 0, 1 and 2 map to the small, medium and large radio buttons; any other stored value
     * leaves none checked.
     */
    private void selectSpacingRadio() {
        switch (spacingMode) {
            case 0:
                mRbSSpacing.setChecked(true);
                break;

            case 1:
                mRbMSpacing.setChecked(true);
                break;

            case 2:
                mRbLSpacing.setChecked(true);
                break;
        }
    }

    private Drawable loadDrawable(int drawable) {
        return ContextCompat.getDrawable(getContext(), drawable);
    }

    /**
     * Must run after setupBackgrounds, because bgAdapter is created there and would be null
     * otherwise.
     */
    private void setupListeners() {
        mIvBrightnessMinus.setOnClickListener(ReadSettingBrightnessMinusClickListener.create(this));

        mIvBrightnessPlus.setOnClickListener(ReadSettingBrightnessPlusClickListener.create(this));

        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is applied only when the drag ends, since onProgressChanged does nothing;
            // releasing the thumb at 40 sets the screen to 40 and stores 40.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Unchecking fires onBrightnessAutoChanged(false), which applies the current
                // progress before the same value is set again below.
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                BrightnessUtils.setBrightness(activity, progress);
                ReadSettings.getInstance().setBrightness(progress);
            }
        });

        mCbBrightnessAuto.setOnCheckedChangeListener(ReadSettingBrightnessAutoListener.create(this));

        mTvFontMinus.setOnClickListener(ReadSettingFontMinusClickListener.create(this));
        mTvFontPlus.setOnClickListener(ReadSettingFontPlusClickListener.create(this));

        mCbFontDefault.setOnCheckedChangeListener(ReadSettingFontDefaultListener.create(this));


        // Each option logs a Umeng event, stores mode 0, 1 or 2, and re-sends the stored text size
        // to the page factory.
        mRgSpacingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                HashMap<String, String> map;
                // Stored size on the doubled scale, so it can go straight to setTextSize without
                // the *2 the font buttons use.
                int fontSize = readSettings.getTextSize();
                switch (checkedId) {
                    case R.id.read_setting_rb_s_spacing:
                        map = new HashMap<>();
                        map.put("type", "行间距第一个选项");
                        MobclickAgent.onEvent(getContext(), "阅读器", map);
                        readSettings.setTextSpacingMode(0);
                        pageFactory.setTextSize(fontSize, true);
                        break;

                    case R.id.read_setting_rb_m_spacing:
                        map = new HashMap<>();
                        map.put("type", "行间距第二个选项");
                        MobclickAgent.onEvent(getContext(), "阅读器", map);

                        readSettings.setTextSpacingMode(1);
                        pageFactory.setTextSize(fontSize, true);

                        break;

                    case R.id.read_setting_rb_l_spacing:
                        map = new HashMap<>();
                        map.put("type", "行间距第三个选项");
                        MobclickAgent.onEvent(getContext(), "阅读器", map);

                        readSettings.setTextSpacingMode(2);
                        pageFactory.setTextSize(fontSize, true);

                        break;

                    default:
                        break;

                }

            }
        });

        bgAdapter.setOnItemClickListener(ReadSettingItemListener.create(this));


        mTvMore.setOnClickListener(ReadSettingMoreClickListener.create(this));
    }

    /**
     * Turning auto off first routes through onBrightnessAutoChanged; then brightness drops by one
     * step, and at progress 0 the step to -1 is rejected so nothing more changes.
     */
    void onBrightnessMinus(View view) {
        if (mCbBrightnessAuto.isChecked()) {
            mCbBrightnessAuto.setChecked(false);
        }
        int progress = mSbBrightness.getProgress() - 1;
        if (progress >= 0) {
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(activity, progress);
            ReadSettings.getInstance().setBrightness(progress);
        }
    }

    /**
     * Same as onBrightnessMinus but upward, bounded by the seek bar maximum instead of 0.
     */
    void onBrightnessPlus(View view) {
        if (mCbBrightnessAuto.isChecked()) {
            mCbBrightnessAuto.setChecked(false);
        }
        int progress = mSbBrightness.getProgress() + 1;
        if (progress <= mSbBrightness.getMax()) {
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(activity, progress);
            ReadSettings.getInstance().setBrightness(progress);
        }
    }

    /**
     * Auto mode here means full seek-bar brightness, not a system mode; unchecking, even from the
     * plus, minus or seek handlers, restores the seek bar value.
     */
    void onBrightnessAutoChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BrightnessUtils.setBrightness(activity, mSbBrightness.getMax());
        } else {
            BrightnessUtils.setBrightness(activity, mSbBrightness.getProgress());
        }
        ReadSettings.getInstance().setAutoBrightness(isChecked);
    }

    /**
     * Works on the displayed scale (half the stored size), with 10 as the floor. Example: display
     * 34 becomes 33, which is above 32, so the plus button gets its normal look back; display 11
     * becomes 10, the minus button is greyed and 20 is sent; display 10 would become 9 and is
     * rejected.
     */
    void onFontMinus(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点减字号次数");
        MobclickAgent.onEvent(getContext(), "阅读器", map);
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
        }

        // Parses the label, which is only ever set from integers in this class.
        int fontSize = Integer.valueOf(mTvFont.getText().toString()) - 1;
        if (fontSize > 32) {
            mTvFontPlus.setBackgroundResource(R.drawable.shape_btn_read_setting_normal);
            mTvFontPlus.setTextColor(Color.parseColor("#CBCBCB"));
        }
        if (fontSize >= 10) {
            if (fontSize == 10) {
                mTvFontMinus.setBackgroundResource(R.drawable.shape_btn_read_setting_unclick);
                mTvFontMinus.setTextColor(Color.parseColor("#999999"));
            }
            mTvFont.setText("" + fontSize);
            pageFactory.setTextSize(fontSize * 2, true);
        }
    }

    /**
     * Ceiling is 34 on the displayed scale. Example: display 10 becomes 11, below 12, so the minus
     * button gets its normal look back and 22 is sent; 33 becomes 34, the plus button is greyed
     * and 68 is sent; 34 would become 35 and is rejected.
     */
    void onFontPlus(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点加字号次数");
        MobclickAgent.onEvent(getContext(), "阅读器", map);
        if (mCbFontDefault.isChecked()) {
            mCbFontDefault.setChecked(false);
        }

        int fontSize = Integer.valueOf(mTvFont.getText().toString()) + 1;
        if (fontSize < 12) {
            mTvFontMinus.setBackgroundResource(R.drawable.shape_btn_read_setting_normal);
            mTvFontMinus.setTextColor(Color.parseColor("#CBCBCB"));
        }
        if (fontSize <= 34) {
            if (fontSize == 34) {
                mTvFontPlus.setBackgroundResource(R.drawable.shape_btn_read_setting_unclick);
                mTvFontPlus.setTextColor(Color.parseColor("#999999"));
            }
            mTvFont.setText("" + fontSize);
            pageFactory.setTextSize(fontSize * 2, true);
        }
    }

    /**
     * Only checking has an effect: it shows 26 and sends 52, the same doubled scale the plus and
     * minus buttons use. Unchecking does nothing; the font buttons uncheck it.
     */
    void onFontDefaultChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTvFont.setText("26");
            pageFactory.setTextSize(52, true);
        }
    }

    /**
     * pos is zero-based, matching the background list order; the analytics label counts from 1.
     */
    void onBackgroundSelected(View view, int pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "第" + (pos + 1) + "个皮肤");
        MobclickAgent.onEvent(getContext(), "阅读器", map);
        pageFactory.changeBackground(pos);
    }

    /**
     * Opens the detailed settings screen for this book and then closes the dialog.
     */
    void onMoreSettings(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击更多设置");
        MobclickAgent.onEvent(getContext(), "阅读器", map);
        MoreSettingActivity.start(activity, bookId);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean isNight = AppPreferences.getInstance().getBoolean("shared_night_mode", false);
        if (isNight) {
            coverMask.setBackgroundResource(R.color.bg_read_setting_mask);
        } else {
            coverMask.setBackgroundResource(R.color.transparent);
        }
    }


    /**
     * Reads the checkbox, not ReadSettings, and returns false before onCreate has bound the views.
     */
    public boolean isBrightnessAuto() {
        return mCbBrightnessAuto == null ? false : mCbBrightnessAuto.isChecked();
    }


}
