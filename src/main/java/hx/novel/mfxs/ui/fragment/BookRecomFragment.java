/*
 * Hosts the recommendation tabs: two child lists in a ViewPager, page 0 for men (sex 2) and page 1
 * for women (sex 1), with a sliding tab bar and a drop-down popup for picking the sex. The current
 * sex lives in mSex and is kept in step with the page, the header text, the popup ticks and the
 * stored preference. Choosing a sex through the popup or by swiping saves it and posts a bus event
 * with id 6 and that sex, while an incoming bus event with id 5 switches the page from outside.
 */
package hx.novel.mfxs.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.util.AppPreferences;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页面
 */

public class BookRecomFragment extends BaseFragment {

    private AppPreferences prefs;

    @BindView(R.id.recom_top_btn)
    SlidingTabLayout tabLayout;
    @BindView(R.id.recom_vp_content)
    ViewPager mRecomVp;
    @BindView(R.id.bookrecom_system_status)
    LinearLayout mSystemStatus;//沉浸式时的空白区
    @BindView(R.id.bookrecom_change_sex)
    LinearLayout mChooseSexBtn;//选择性别
    @BindView(R.id.bookrecom_change_sex_tv)
    TextView mChooseSexTv;//选择性别
    private List<String> mTitles;

    private PopupWindow mSexPopup;
    private RelativeLayout mManLayout;
    private RelativeLayout mWomanLayout;
    ImageView mManSelected;
    ImageView mWomanSelected;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentListPagerAdapter mPagerAdapter;
    /**
     * 1 means women and 2 means men, matching the page order; set from preferences in initView.
     */
    int mSex;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_recom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        // Sizes the spacer to the status bar height so the content starts below the bar.
        mSystemStatus.getLayoutParams().height = getStatusBarHeight();

        // List index is the page position: page 0 lists sex 2 and page 1 lists sex 1.
        mFragments.add(new BookRecomContentFragment(2));
        mFragments.add(new BookRecomContentFragment(1));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs=AppPreferences.getInstance();
        //优先取书城上次选择的性别，其次为用户性别，都没有时默认为男
        mSex = prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex",2));

        mTitles = new ArrayList<>();
        mTitles.add("男生");
        mTitles.add("女生");

        mPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        mPagerAdapter.setTitles(mTitles);
        mPagerAdapter.setFragments(mFragments);
        mRecomVp.setAdapter(mPagerAdapter);

        // The tab bar takes its two titles from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(mRecomVp);

        // Runs after mSex is read and the adapter is set, because it picks the starting page from
        // mSex.
        initPopupWindow();
    }

    /**
     * 设置性别选择框
     */
    private void initPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_change_sex, null);
        mManLayout = (RelativeLayout) contentView.findViewById(R.id.change_sex_man);
        mWomanLayout = (RelativeLayout) contentView.findViewById(R.id.change_sex_woman);
        mManSelected = (ImageView) contentView.findViewById(R.id.change_sex_man_selected);
        mWomanSelected = (ImageView) contentView.findViewById(R.id.change_sex_woman_selected);

        // Any value other than 1, including the default 2, starts on the men page with its tick
        // shown.
        if (mSex == 1) {
            mManSelected.setVisibility(View.GONE);
            mWomanSelected.setVisibility(View.VISIBLE);

            mRecomVp.setCurrentItem(1, false);
        } else {
            mManSelected.setVisibility(View.VISIBLE);
            mWomanSelected.setVisibility(View.GONE);

            mRecomVp.setCurrentItem(0, false);
        }

        // The last argument makes the popup focusable, so it receives key input while open and
        // back closes it.
        mSexPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSexPopup.setContentView(contentView);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mChooseSexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background is set before showing; with one, older platform versions also let a
                // tap outside close the popup.
                mSexPopup.setBackgroundDrawable(new BitmapDrawable());

                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                // Dims the whole activity window while the popup is open; the dismiss listener
                // puts alpha back to 1.0.
                params.alpha = 0.6f;// 更改透明度
                getActivity().getWindow().setAttributes(params);

                mSexPopup.showAsDropDown(mChooseSexBtn, 0, 0);

            }
        });

        mManLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a switch from women changes state; if men is already chosen the popup just
                // closes. setCurrentItem here also runs the page listener, which repeats these
                // updates and posts its own id-6 event, and the event below is posted either way.
                if (mSex == 1) {
                    mSex = 2;
                    mRecomVp.setCurrentItem(0, false);

                    mChooseSexTv.setText("男生");

                    mManSelected.setVisibility(View.VISIBLE);
                    mWomanSelected.setVisibility(View.GONE);
                    prefs.putInt("is_store_enter_sex", 2);
                }


                mSexPopup.dismiss();

                TaskJumpBean bean = new TaskJumpBean();
                bean.setId(6);
                bean.setSex(2);
                RxBus.getDefault().post(bean);
            }
        });
        mWomanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Mirror of the men handler: only when mSex is exactly 2 does anything change, and
                // the id-6 event with sex 1 is posted either way.
                if (mSex == 2) {
                    mSex = 1;
                    mRecomVp.setCurrentItem(1, false);

                    mChooseSexTv.setText("女生");

                    mManSelected.setVisibility(View.GONE);
                    mWomanSelected.setVisibility(View.VISIBLE);
                    prefs.putInt("is_store_enter_sex", 1);
                }

                mSexPopup.dismiss();

                TaskJumpBean bean = new TaskJumpBean();
                bean.setId(6);
                bean.setSex(1);
                RxBus.getDefault().post(bean);

            }
        });

        mSexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes, whether by a sex choice or from
                // outside.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;// 更改透明度
                getActivity().getWindow().setAttributes(params);
            }
        });

        //切换男生/女生页面时记录并通知所选性别
        mRecomVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swiping also switches the sex, so the tab, the popup and the saved preference
                // stay consistent.
                if (position == 1) {
                    mSex = 1;
                    mChooseSexTv.setText("女生");
                    mManSelected.setVisibility(View.GONE);
                    mWomanSelected.setVisibility(View.VISIBLE);
                    prefs.putInt("is_store_enter_sex",1);
                    TaskJumpBean bean = new TaskJumpBean();
                    bean.setId(6);
                    bean.setSex(1);
                    RxBus.getDefault().post(bean);
                }

                // Position 0 is men; with two pages, exactly one of these branches runs per
                // selection.
                if (position == 0) {
                    mSex = 2;
                    mChooseSexTv.setText("男生");
                    mManSelected.setVisibility(View.VISIBLE);
                    mWomanSelected.setVisibility(View.GONE);
                    prefs.putInt("is_store_enter_sex", 2);
                    TaskJumpBean bean = new TaskJumpBean();
                    bean.setId(6);
                    bean.setSex(2);
                    RxBus.getDefault().post(bean);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        //任务跳转功能
        addDisposable(RxBus.getDefault().toObservable(TaskJumpBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(BookRecomTaskJumpConsumer.create(this)));
    }

    /**
     * Acts only on id 5, so the id-6 events this class posts itself leave it unchanged. Sex 1
     * selects women and any other value, e.g. 0, selects men. It neither writes the preference nor
     * posts, but when setCurrentItem really changes the page the page listener does both, posting
     * an id-6 event.
     */
    static void handleTaskJump(BookRecomFragment fragment, TaskJumpBean bean) {
        if (bean.getId() == 5) {
            if (bean.getSex() == 1) {
                fragment.mSex = 1;
                fragment.mRecomVp.setCurrentItem(1, false);
                fragment.mChooseSexTv.setText("女生");
                fragment.mManSelected.setVisibility(View.GONE);
                fragment.mWomanSelected.setVisibility(View.VISIBLE);
            } else {
                fragment.mSex = 2;
                fragment.mRecomVp.setCurrentItem(0, false);
                fragment.mChooseSexTv.setText("男生");
                fragment.mManSelected.setVisibility(View.VISIBLE);
                fragment.mWomanSelected.setVisibility(View.GONE);
            }
        }
    }
}
