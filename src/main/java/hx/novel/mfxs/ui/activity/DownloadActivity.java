/*
 * Shows the downloads in two pager pages, one fragment for running tasks and one for finished
 * ones, with a tab strip bound to the pager. The back control finishes the activity.
 */
package hx.novel.mfxs.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.FragmentListPagerAdapter;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.ui.fragment.DownloadFinishFragment;
import hx.novel.mfxs.ui.fragment.DownloadingFragment;

import java.util.Arrays;

/**
 * The downloads: the tasks under way and those done, a tab each.
 */
public class DownloadActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView() {
        ViewPager pager = (ViewPager) findViewById(R.id.download_vp);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        // The fragment order must match the title order set next: index 0 is the running list and
        // index 1 the finished list.
        adapter.setFragments(Arrays.asList(new DownloadingFragment(), new DownloadFinishFragment()));
        adapter.setTitles(Arrays.asList("下载中", "已完成"));
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.download_tab)).setupWithViewPager(pager);
        findViewById(R.id.download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
