/*
 * Builds the main screen's tab pager in initView: four fragments and their titles go into a
 * FragmentListPagerAdapter, and the tab bar follows the pager. It then subscribes to two RxBus
 * event types on the main thread, both through addDisposable, so BaseActivity disposes them on
 * destroy. A shelf edit event hides or shows the tab bar, and a jump event with id 1 switches to
 * the first page.
 */
package hx.novel.mfxs.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;

import hx.novel.mfxs.R;
import hx.novel.mfxs.RxBus;
import hx.novel.mfxs.model.bean.DelBookBean;
import hx.novel.mfxs.model.bean.TaskJumpBean;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.fragment.BookRecomFragment;
import hx.novel.mfxs.ui.fragment.BookShelfFragment;
import hx.novel.mfxs.ui.fragment.BookStoreFragment;
import hx.novel.mfxs.ui.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main shell: a pager of tab fragments under a tab bar. The go-read jump (TaskJumpBean 1) shows the
 * shelf; the shelf's edit mode (DelBookBean) hides the tab bar.
 */
public abstract class BaseTabActivity extends BaseActivity {
    protected ViewPager tabPager;
    protected TabLayout tabBar;
    protected final List<Fragment> fragments = new ArrayList<>();
    protected final List<String> titles = new ArrayList<>();

    @Override
    protected void initView() {
        tabPager = (ViewPager) findViewById(R.id.main_vp);
        tabBar = (TabLayout) findViewById(R.id.main_tab);
        // A limit of 3 with four pages keeps every tab's fragment alive while any one of them is
        // shown.
        tabPager.setOffscreenPageLimit(3);
        // The tabs in their order: bookshelf, store, recommendations, me.
        fragments.add(new BookShelfFragment());
        titles.add("书架");
        fragments.add(new BookStoreFragment());
        titles.add("书城");
        fragments.add(new BookRecomFragment());
        titles.add("推荐");
        fragments.add(new UserFragment());
        titles.add("我的");
        // fragments and titles are filled in the same order, so tab n gets title n.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        tabPager.setAdapter(adapter);
        tabBar.setupWithViewPager(tabPager);
        subscribeEvents();
    }

    protected void subscribeEvents() {
        addDisposable(RxBus.getInstance().toObservable(DelBookBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelBookConsumer.create(this)));
        addDisposable(RxBus.getInstance().toObservable(TaskJumpBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaskJumpConsumer.create(this)));
    }

    void delBook(DelBookBean bean) {
        // Edit mode hides the tab bar with GONE, so it takes up no space; leaving edit mode shows
        // it again.
        tabBar.setVisibility(bean.isEditMode() ? View.GONE : View.VISIBLE);
    }

    void taskJumpSubscribe(TaskJumpBean bean) {
        // Only id 1 is handled, switching to page 0, the bookshelf; other ids are ignored.
        if (bean.getId() == 1) {
            tabPager.setCurrentItem(0);
        }
    }
}
