/*
 * Binds and releases the six views of TaskCenterActivity. Every lookup is required and fails at
 * once if the id is missing or the view has another type, so the layout must contain all six.
 * unbind clears the fields and the target, and a second call throws IllegalStateException.
 */
package hx.novel.mfxs.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.BookStoreSwipeRefresh;
import hx.novel.mfxs.widget.RefreshLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    private TaskCenterActivity target;

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Uses the decor view so that every view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
        this.target = target;

        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.task_center_back, "field 'mBackBtn'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.task_center_swipe_refresh, "field 'mRefresh'", BookStoreSwipeRefresh.class);
        target.mWelfareArea = Utils.findRequiredViewAsType(source, R.id.task_center_welfare_area, "field 'mWelfareArea'", LinearLayout.class);
        target.mWelfareRv = Utils.findRequiredViewAsType(source, R.id.task_center_welfare, "field 'mWelfareRv'", RecyclerView.class);
        target.mTodayRv = Utils.findRequiredViewAsType(source, R.id.task_center_today, "field 'mTodayRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that runs after unbind must not
        // touch them.
        target.mBackBtn = null;
        target.mRefreshLayout = null;
        target.mRefresh = null;
        target.mWelfareArea = null;
        target.mWelfareRv = null;
        target.mTodayRv = null;
    }
}
