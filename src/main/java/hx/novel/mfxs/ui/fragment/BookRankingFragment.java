/*
 * Shows a ranking screen as five child ranking lists in a ViewPager, with a RadioGroup above it
 * acting as the tab bar. initData reads the stored sex and builds the five children, each given
 * that sex, one category code and the rank type passed to the constructor; initView hands that
 * list to the pager adapter. refreshData then ties the two controls together both ways: selecting
 * a page checks the matching radio button, and checking a button logs an analytics event and jumps
 * the pager to that page without animation.
 */
package hx.novel.mfxs.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 排行榜fragment
 */
@SuppressLint("ValidFragment")
public class BookRankingFragment extends BaseFragment {

    private AppPreferences prefs;

    @BindView(R.id.ranking_content_rg)
    RadioGroup mContentRg;
    @BindView(R.id.ranking_content_vp)
    ViewPager mContentVp;

    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentListPagerAdapter mPagerAdapter;
    /**
     * Rank type from the constructor, passed unchanged to every child list.
     */
    private int mRankType;
    /**
     * Sex value shared by all five children; read once in initData and copied into each child when
     * it is built.
     */
    private int mSex;

    public BookRankingFragment(int rankType) {
        mRankType = rankType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_ranking;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        prefs=AppPreferences.getInstance();

        // The store-entry sex wins; without it the user sex is used, and with neither the value is
        // 2.
        mSex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex",2));

        // The order here fixes the page positions, e.g. position 1 gets code 3 and position 3 gets
        // code 5; the radio switches below address pages by position, not by code.
        mFragments.add(new RankingContentFragment(mSex, 0, mRankType));
        mFragments.add(new RankingContentFragment(mSex, 3, mRankType));
        mFragments.add(new RankingContentFragment(mSex, 1, mRankType));
        mFragments.add(new RankingContentFragment(mSex, 5, mRankType));
        mFragments.add(new RankingContentFragment(mSex, 2, mRankType));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        mPagerAdapter.setFragments(mFragments);
        mContentVp.setAdapter(mPagerAdapter);
        // A limit of 5 covers the other four pages from any position, so every child stays created
        // while the user switches tabs.
        mContentVp.setOffscreenPageLimit(5);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }


    @Override
    protected void refreshData() {
        super.refreshData();
        // The first button is checked before the radio listener is attached, so this initial check
        // logs no event and does not move the pager.
        mContentRg.check(R.id.rb_best_selling_list);

        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 4 map to the buttons in the same order as the switch below;
                // checking a button here runs that listener, so a swipe also logs a click event,
                // and its setCurrentItem targets the page already shown.
                switch (position) {
                    case 0:
                        mContentRg.check(R.id.rb_best_selling_list);
                        break;
                    case 1:
                        mContentRg.check(R.id.rb_click_on_the_list);
                        break;
                    case 2:
                        mContentRg.check(R.id.rb_recommendation_list);
                        break;
                    case 3:
                        mContentRg.check(R.id.rb_completion_list);
                        break;
                    case 4:
                        mContentRg.check(R.id.rb_collection_list);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mContentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case sends the same event name with a per-list "type" value, then shows the
                // matching page at once; an id not listed here does nothing.
                switch (checkedId) {

                    case R.id.rb_best_selling_list:
                        HashMap<String, String> map0 = new HashMap<>();
                        map0.put("type", "点击畅销榜次数");
                        MobclickAgent.onEvent(getContext(),"榜单", map0);


                        mContentVp.setCurrentItem(0, false);
                        break;
                    case R.id.rb_click_on_the_list:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("type", "点击点击榜次数");
                        MobclickAgent.onEvent(getContext(),"榜单", map1);

                        mContentVp.setCurrentItem(1, false);
                        break;
                    case R.id.rb_recommendation_list:
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("type", "点击推荐榜次数");
                        MobclickAgent.onEvent(getContext(),"榜单", map2);

                        mContentVp.setCurrentItem(2, false);
                        break;
                    case R.id.rb_completion_list:
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("type", "点击完结榜次数");
                        MobclickAgent.onEvent(getContext(),"榜单", map3);

                        mContentVp.setCurrentItem(3, false);
                        break;
                    case R.id.rb_collection_list:
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("type", "点击收藏榜次数");
                        MobclickAgent.onEvent(getContext(),"榜单", map4);

                        mContentVp.setCurrentItem(4, false);
                        break;
                }
            }
        });
    }

}
