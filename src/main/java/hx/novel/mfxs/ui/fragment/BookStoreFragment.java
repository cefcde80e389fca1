/*
 * Hosts the book store as two swipeable channels, boys at page 0 and girls at page 1, with a tab
 * strip, a search entry and a new-user reward guide. Switching channel by swiping or by a child
 * fragment's switch button saves the chosen sex code to preferences and posts a TaskJumpBean with
 * id 5 on the app-wide RxBus. Incoming beans with id 6 move the pager instead. Tapping the guide
 * asks the server for the new-user reward, and a non-zero coin total is passed through a Handler
 * to start the guide animation.
 */
package hx.novel.mfxs.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.ui.activity.SearchActivity;
import hx.novel.mfxs.ui.base.BaseFragment;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.HttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookStoreFragment extends BaseFragment {
  @BindView(R.id.bookshelf_guide_bg)
  RelativeLayout mGuideBg;
  @BindView(R.id.bookshelf_guide_img)
  ImageView mGuideImg;
  @BindView(R.id.bookshelf_guide_text)
  TextView mGuideTv;
  @BindView(R.id.bookshelf_guide_close)
  ImageView mGuideClose;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bookstore;
  }

  @BindView(R.id.bookstore_sex_tv)
  TextView sexTv;
  @BindView(R.id.bookstore_system_status) LinearLayout mSystemStatus;
  @BindView(R.id.selected_search_bar) LinearLayout searchBar;
  @BindView(R.id.vp_bookstore_content)
  ViewPager mViewPager;
  @BindView(R.id.bookstore_switch_sex)
  SlidingTabLayout switchSexTab;
  /**
   * Child pages in pager order; an index here is the position that onPageSelected and
   * handleTaskJump compare against.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> sexTitles;
  private ManBookStoreFragment manFragment;
  private WomanBookSotreFragment womanFragment;
  private AppPreferences userPrefs;

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    userPrefs = AppPreferences.getInstance();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // 状态栏
    mSystemStatus.getLayoutParams().height = getStatusBarHeight();
    mGuideBg.setVisibility(View.GONE);
    mGuideTv.setVisibility(View.GONE);
    // Titles are listed in the same order as the fragments below: boys first, girls second.
    sexTitles = new ArrayList<>();
    sexTitles.add("男生");
    sexTitles.add("女生");
    manFragment = new ManBookStoreFragment();
    womanFragment = new WomanBookSotreFragment();
    fragments.add(manFragment);
    fragments.add(womanFragment);
    FragmentListPagerAdapter viewPageAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
    viewPageAdapter.setFragments(fragments);
    viewPageAdapter.setTitles(sexTitles);
    mViewPager.setAdapter(viewPageAdapter);
    // The tab strip is attached after the adapter is set, since it reads its tabs from the pager's
    // adapter.
    switchSexTab.setViewPager(mViewPager);
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    searchBar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(getActivity(), SearchActivity.class));
          // Records a search-click analytics event under the store category after starting the
          // search screen.
          HashMap<String , String > map = new HashMap<>();
          map.put("type", "点击搜索次数");
          MobclickAgent.onEvent(getContext(), "书城", map);
        }
    });
    // 新用户宝箱点击事件
    mGuideBg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "点击新用户红包奖励次数");
        MobclickAgent.onEvent(getContext(), "书城", map);
        // Sends the stored user ID (0 if none is saved) and the current time in whole seconds as
        // the userid and sign form fields, each encrypted with AesUtils. For example, 12345678 ms
        // becomes "12345" before encryption.
        HttpClient client = HttpClient.getInstance();
        String userId = userPrefs.getInt("ID", 0) + "";
        String expire = System.currentTimeMillis() / 1000 + "";
        // If encryption fails, the exception is caught and printed and no request is sent.
        try {
          String encUserId = AesUtils.encrypt(userId);
          String encExpire = AesUtils.encrypt(expire);
          Map<String, String> params = new HashMap<>();
          params.put("userid", encUserId);
          params.put("sign", encExpire);
          client.post("http://api.reader-service.example/novel/newuserreward", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
              // Runs on OkHttp's callback thread. The body is decrypted and parsed as JSON, and
              // only a non-zero totalBookCoin triggers the guide, sent through guideHandler so the
              // view changes run on the handler's looper. A decryption or parse error, or a
              // missing field, is caught and printed with no UI change.
              String responseBody = response.body().string();
              try {
                String responseData = AesUtils.decrypt(responseBody);
                JSONObject jsonObject = new JSONObject(responseData);
                Log.e("1111", "新用户红包：" + jsonObject.toString());
                int totalBookCoin = jsonObject.getInt("totalBookCoin");
                if (totalBookCoin != 0) {
                  guideHandler.sendEmptyMessage(1);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // 新用户关闭按钮点击事件
    mGuideClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing hides the guide and posts a TaskJumpBean with id 10 on the RxBus for any
        // subscriber handling that id.
        mGuideBg.setVisibility(View.GONE);
        // 发送消息
        TaskJumpBean jumpBean = new TaskJumpBean();
        jumpBean.setId(10);
        RxBus.getInstance().post(jumpBean);
      }
    });

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Page 0 is the boys' channel and stores sex code 2; page 1 is the girls' channel and
        // stores 1. The child switch listeners and handleTaskJump use the same codes.
        if (position == 0) {
          userPrefs.putInt("is_store_enter_sex", 2);
          TaskJumpBean jumpBean = new TaskJumpBean();
          jumpBean.setId(5);
          jumpBean.setSex(2);
          RxBus.getInstance().post(jumpBean);
        }
        if (position == 1) {
          userPrefs.putInt("is_store_enter_sex", 1);
          TaskJumpBean jumpBean = new TaskJumpBean();
          jumpBean.setId(5);
          jumpBean.setSex(1);
          RxBus.getInstance().post(jumpBean);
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
    // The child switch buttons repeat the swipe logic: they save the sex code, move the pager with
    // animation and post the same id 5 bean.
    manFragment.setChannelListener(new ManBookStoreFragment.FemaleChannelListener() {
      @Override
      public void onFemaleChannelClick() {
        userPrefs.putInt("is_store_enter_sex", 1);
        mViewPager.setCurrentItem(1, true);
        TaskJumpBean jumpBean = new TaskJumpBean();
        jumpBean.setId(5);
        jumpBean.setSex(1);
        RxBus.getInstance().post(jumpBean);
      }
    });
    womanFragment.setOnMaleChannelListener(new WomanBookSotreFragment.OnMaleChannelListener() {
      @Override
      public void onMaleChannelClick() {
        userPrefs.putInt("is_store_enter_sex", 2);
        mViewPager.setCurrentItem(0, true);
        TaskJumpBean jumpBean = new TaskJumpBean();
        jumpBean.setId(5);
        jumpBean.setSex(2);
        RxBus.getInstance().post(jumpBean);
      }
    });
    // Receives every TaskJumpBean on the main thread and hands each to handleTaskJump. The
    // subscription is registered through addDisposable.
    addDisposable(RxBus.getInstance()
        .toObservable(TaskJumpBean.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(BookStoreTaskJumpConsumer.create(this)));
  }

  /**
   * Acts only on id 6. Sex 1 selects the girls' page and label, and any other sex value selects
   * the boys' page and label. The id 5 and id 10 beans this fragment posts also arrive here and
   * are ignored.
   */
  static void handleTaskJump(BookStoreFragment fragment, TaskJumpBean bean) {
    // 切换到对应频道
    if (bean.getId() == 6) {
      if (bean.getSex() == 1) {
        fragment.mViewPager.setCurrentItem(1, true);
        fragment.sexTv.setText("女生频道");
      } else {
        fragment.mViewPager.setCurrentItem(0, true);
        fragment.sexTv.setText("男生频道");
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * 新用户首次登陆引导
   */
  public void showNewUserGuide(int delay) {
    // Sets the IsNewUser preference to 0 before showing the guide. The background resource must be
    // an animation-list drawable, since getBackground is cast to AnimationDrawable and started.
    userPrefs.putInt("IsNewUser", 0);
    mGuideImg.setBackgroundResource(R.drawable.guide_bookshelf_new_user);
    mGuideTv.setVisibility(View.VISIBLE);
    AnimationDrawable guideAnim = (AnimationDrawable) mGuideImg.getBackground();
    guideAnim.start();
  }

  /**
   * Default-constructed, so it delivers messages on the looper of the thread that created the
   * fragment. Message 1 shows the guide and disables the guide background and text against further
   * taps.
   */
  private Handler guideHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what == 1) {
        showNewUserGuide(3000);
        mGuideBg.setEnabled(false);
        mGuideTv.setEnabled(false);
      }
    }
  };
}
