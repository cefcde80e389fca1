/*
 * Shows book rankings for one sex as three swipeable pages tied to daily, weekly and monthly radio
 * buttons, with a popup for switching sex. The sex comes from the launch intent and is read in
 * initData, which also builds the pages. initView puts the pages on the pager and builds the popup
 * from that sex, and refreshData then wires listeners onto views both of those steps created. A
 * sex switch never changes this screen in place: it records the choice, posts it on RxBus and
 * starts a fresh instance. onRestart also starts a fresh instance when the stored night-mode flag
 * no longer matches the theme this one resolved.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.ui.fragment.BookRankingFragment;
import hx.novel.mfxs.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class BookRankingActivity extends BaseActivity {

    @BindView(R.id.book_ranking_back)
    LinearLayout mBackBtn;
    @BindView(R.id.book_ranking_change_sex)
    LinearLayout mChangeSexBtn;
    @BindView(R.id.book_ranking_change_sex_tv)
    TextView mChangeSexTv;
    @BindView(R.id.ranking_rg)
    RadioGroup mRg;
    @BindView(R.id.ranking_vp_content)
    ViewPager mRankingVp;


    /**
     * Created once in initPopupWindow and reused on every tap of the sex button. Its check marks
     * are set only at creation, from sexType, and a switch always starts a new instance.
     */
    private PopupWindow sexPopup;
    private ImageView manSelected, womanSelected;
    private RelativeLayout manOption, womanOption;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Page order is fixed here: indices 0, 1 and 2 hold the fragments built with 2, 1 and 0. The
     * listeners in refreshData map the daily, weekly and monthly buttons to those indices, so the
     * two must stay in step.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Resolved once in bindListeners. onRestart expects its data to be 1 when the night-mode flag
     * is set and 0 when it is not.
     */
    private TypedValue themeValue;
    private AppPreferences prefs;
    private static final String EXTRA_SEX = "extra_sex";
    /**
     * Read from the launching intent. Only 1 means the female list; any other value is treated as
     * male.
     */
    private int sexType;

    /**
     * The sex travels in the intent, so each instance keeps its own. NEW_TASK lets callers pass a
     * non-Activity context such as getBaseContext().
     */
    public static void launch(Context context, int sex) {
        Intent intent = new Intent(context, BookRankingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEX, sex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_ranking;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = AppPreferences.getInstance();
        // A missing extra reads as 0, which takes the male branch in every check below.
        sexType = getIntent().getIntExtra(EXTRA_SEX, 0);
        mChangeSexTv.setText(sexType == 1?"女生":"男生");
        fragments.add(new BookRankingFragment(2));
        fragments.add(new BookRankingFragment(1));
        fragments.add(new BookRankingFragment(0));
    }

    @Override
    protected void initView() {
        super.initView();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mRankingVp.setAdapter(pagerAdapter);
        // A limit of 3 is at least the page count minus one, so all three ranking fragments stay
        // alive while swiping.
        mRankingVp.setOffscreenPageLimit(3);
        initPopupWindow();
    }

    /**
     * Needs sexType already read, so initData must run first. The visible check mark is decided
     * here and nowhere else.
     */
    private void initPopupWindow(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_change_sex, null);
        manOption = (RelativeLayout) contentView.findViewById(R.id.change_sex_man);
        womanOption = (RelativeLayout) contentView.findViewById(R.id.change_sex_woman);
        manSelected = (ImageView)contentView.findViewById(R.id.change_sex_man_selected);
        womanSelected = (ImageView)contentView.findViewById(R.id.change_sex_woman_selected);
        if(sexType == 1){
            manSelected.setVisibility(View.GONE);
            womanSelected.setVisibility(View.VISIBLE);
        }else{
            manSelected.setVisibility(View.VISIBLE);
            womanSelected.setVisibility(View.GONE);
        }
        // The final true makes the popup focusable, so it takes input while shown and the back key
        // closes it.
        sexPopup = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        sexPopup.setContentView(contentView);
    }

    @Override
    protected void refreshData() {
        // Uses sexPopup and the option views from initPopupWindow, so initView must have run
        // before this; otherwise these listener calls hit null fields.
        super.refreshData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mChangeSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A background drawable is what lets a focusable popup close on an outside touch
                // on older platform versions.
                sexPopup.setBackgroundDrawable(new BitmapDrawable());
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Dims the whole activity window behind the popup. The dismiss listener below sets
                // alpha back to 1, and every close path goes through dismiss, so the dim ends with
                // the popup.
                params.alpha = 0.6f;
                getWindow().setAttributes(params);
                sexPopup.showAsDropDown(mChangeSexBtn, 0, 0);
            }
        });
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        manOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, which restores the window alpha
                // before this instance is replaced.
                sexPopup.dismiss();
                // Tapping the sex already shown only closes the popup. This path uses 2 for male
                // in the bus event, the preference and the new intent, while this screen itself
                // treats only 1 as female.
                if(sexType == 1){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击切换男女次数");
                    MobclickAgent.onEvent(getBaseContext(), "榜单", map);
                    TaskJumpBean jumpBean = new TaskJumpBean();
                    jumpBean.setId(5);
                    jumpBean.setSex(2);
                    // Subscribers on RxBus receive the switch as a bean with id 5, and the same
                    // code is saved under is_store_enter_sex.
                    RxBus.getInstance().post(jumpBean);
                    prefs.putInt("is_store_enter_sex", 2);
                    launch(getBaseContext(), 2);
                    // With no animations the swap looks like an in-place change, and finish
                    // removes the old instance so back does not return to the previous sex.
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
        womanOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexPopup.dismiss();
                // Mirror of the male branch with code 1. Any sexType other than 1 counts as male,
                // so this branch also runs from 0.
                if(sexType != 1){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "点击切换男女次数");
                    MobclickAgent.onEvent(getBaseContext(), "榜单", map);
                    TaskJumpBean jumpBean = new TaskJumpBean();
                    jumpBean.setId(5);
                    jumpBean.setSex(1);
                    RxBus.getInstance().post(jumpBean);
                    prefs.putInt("is_store_enter_sex", 1);
                    launch(getBaseContext(), 1);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        });
        //默认选择日排行
        mRg.check(R.id.rb_daily_ranking);
        // The default check above runs before the checked listener is attached, so it logs
        // nothing. After that, a swipe checks the matching button, whose listener calls
        // setCurrentItem on the page already shown. RadioGroup.check ignores an id that is already
        // checked, so the round trip stops there.
        mRankingVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRg.check(R.id.rb_daily_ranking);
                        break;
                    case 1:
                        mRg.check(R.id.rb_weekly_ranking);
                        break;
                    case 2:
                        mRg.check(R.id.rb_monthly_ranking);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each change logs an analytics event with its type label and then scrolls the pager.
        // Swipes arrive here too: swiping to page 1 checks rb_weekly_ranking, which logs the
        // weekly event and calls setCurrentItem(1) on the current page.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_daily_ranking:
                        HashMap<String, String> map0 = new HashMap<>();
                        map0.put("type", "点击日排行次数");
                        MobclickAgent.onEvent(getBaseContext(), "榜单", map0);
                        mRankingVp.setCurrentItem(0, true);
                        break;
                    case R.id.rb_weekly_ranking:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("type", "点击周排行次数");
                        MobclickAgent.onEvent(getBaseContext(), "榜单", map1);
                        mRankingVp.setCurrentItem(1, true);
                        break;
                    case R.id.rb_monthly_ranking:
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type", "点击月排行次数");
                        MobclickAgent.onEvent(getBaseContext(), "榜单", map2);
                        mRankingVp.setCurrentItem(2, true);
                        break;
                }
            }
        });


    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Captures the theme attribute this instance was created with, for the comparison in
        // onRestart.
        themeValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeValue, true);
    }



    @Override
    protected void onRestart() {
        // Example: this instance was created with night mode off, so data is 0. Night mode is then
        // turned on elsewhere and the user returns here. The flag is true and 0 != 1, so
        // AppEnterType 2 is stored and a new instance with the same sex replaces this one. When
        // flag and data agree, nothing happens.
        super.onRestart();
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences.getBoolean("shared_night_mode", false)){
            if (themeValue.data != 1){
                appPreferences.putInt("AppEnterType", 2);
                launch(this, sexType);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }else if (themeValue.data != 0){
            appPreferences.putInt("AppEnterType", 2);
            launch(this, sexType);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            finish();
        }
    }

}
