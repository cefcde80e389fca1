/*
 * Binds RankingContentFragment's refresh layout and ranking list by id, throwing if either is
 * missing or of another type, and nulls both fields in unbind().
 */
package hx.novel.mfxs.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;
import hx.novel.mfxs.widget.RefreshLayout;
import hx.novel.mfxs.widget.refresh.ScrollRefreshRecyclerView;

public class RankingContentFragment_ViewBinding implements Unbinder {
    private RankingContentFragment target;

    @UiThread
    public RankingContentFragment_ViewBinding(RankingContentFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRankingContent = Utils.findRequiredViewAsType(source, R.id.book_ranking_content, "field 'mRankingContent'", ScrollRefreshRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RankingContentFragment target = this.target;
        // unbind() can succeed only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRankingContent = null;
    }
}
