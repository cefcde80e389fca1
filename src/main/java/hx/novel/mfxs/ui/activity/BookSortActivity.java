/*
 * Shows a category listing for one sex and category as four pager pages tied to a radio group,
 * under the title passed in. start packs sex, category and title into the intent, and initData
 * reads them back, sets the title and builds one fragment per sort value 1 to 4. initView puts
 * those fragments on the pager, and bindListeners links pager and radio group both ways and logs
 * an analytics event on page selection. onRestart rebuilds the screen with the same extras when
 * the night-mode flag and the theme disagree.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.ui.fragment.BookSortFragment;
import hx.novel.mfxs.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category list for one sex and category. The values arrive through the Intent extras that start()
 * puts.
 */
public class BookSortActivity extends BaseActivity {


    @BindView(R.id.booksort_back)
    LinearLayout backBtn;
    @BindView(R.id.sort_rg)
    RadioGroup mSortRg;
    @BindView(R.id.sort_vp_content)
    ViewPager mSortVp;
    @BindView(R.id.booksort_title)
    TextView sortTitle;
    private static final String EXTRA_SEX = "extra_sex", EXTRA_CATEGORY = "extra_category",
            EXTRA_TITLE = "extra_title";
    /**
     * Kept after initData so onRestart can pass the same values back to start.
     */
    private int sex, category;
    private String title;
    private FragmentListPagerAdapter pagerAdapter;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The new instance reads the extras in initData.
     */
    public static void start(Context context, int passedSex, int passedCategory, String passedTitle) {
        Intent intent = new Intent(context, BookSortActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEX, passedSex).putExtra(EXTRA_CATEGORY, passedCategory)
                .putExtra(EXTRA_TITLE, passedTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_sort;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing extras read as 0, and a missing title reads as null, which setText shows as
        // empty text.
        sex = getIntent().getIntExtra(EXTRA_SEX, 0);
        category = getIntent().getIntExtra(EXTRA_CATEGORY, 0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        sortTitle.setText(title);
        // Page index equals sort value minus one: page 0 is built with 1 and page 3 with 4.
        fragments.add(new BookSortFragment(sex, category, 1));
        fragments.add(new BookSortFragment(sex, category, 2));
        fragments.add(new BookSortFragment(sex, category, 3));
        fragments.add(new BookSortFragment(sex, category, 4));
    }

    @Override
    protected void initView() {
        super.initView();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mSortVp.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 exceeds the page count minus one, so every fragment stays
        // alive.
        mSortVp.setOffscreenPageLimit(4);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Checked before either listener is attached, so the default selection neither logs an
        // event nor moves the pager.
        mSortRg.check(R.id.sort_all);
        mSortVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        HashMap<String, String> map0 = new HashMap<>();
                        map0.put("type", "点击全部次数");
                        MobclickAgent.onEvent(getBaseContext(), "分类", map0);
                        mSortRg.check(R.id.sort_all);
                        break;
                    case 1:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("type", "点击完结次数");
                        MobclickAgent.onEvent(getBaseContext(), "分类", map1);
                        mSortRg.check(R.id.sort_end);
                        break;
                    case 2:
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type", "点击连载次数");
                        MobclickAgent.onEvent(getBaseContext(), "分类", map2);
                        mSortRg.check(R.id.sort_serial);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When onPageSelected has just checked this button, checking it again does nothing,
        // because RadioGroup.check skips an id that is already checked. That ends the round trip.
        mSortRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.sort_all:
                        mSortVp.setCurrentItem(0, true);
                        break;
                    case R.id.sort_end:
                        mSortVp.setCurrentItem(1, true);
                        break;
                    case R.id.sort_serial:
                        mSortVp.setCurrentItem(2, true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The activity's theme does not change after creation, so resolving it here gives the
        // value this instance started with. Example: flag off but data 1 means AppEnterType 2 is
        // stored and the screen is relaunched with the same sex, category and title.
        TypedValue themeValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeValue, true);
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences.getBoolean("shared_night_mode", false)) {
            if (themeValue.data != 1) {
                appPreferences.putInt("AppEnterType", 2);
                start(this, sex, category, title);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else if (themeValue.data != 0) {
            appPreferences.putInt("AppEnterType", 2);
            start(this, sex, category, title);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
