package hx.novel.mfxs.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list with pull to refresh that asks for more when it is scrolled to its end, or when a page
 * it was handed leaves its end in view.
 */
public class ScrollRefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean pageShown;
    private int countAsked = -1;

    public ScrollRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    loadMoreAtEnd();
                }
            }
        });
    }

    private void loadMoreAtEnd() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!loadingMore && loadMoreListener != null && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            countAsked = manager.getItemCount();
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * A page that leaves the last row in view can't be scrolled to the end: the next page is asked
     * for here, as long as the pages add rows.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (pageShown && manager != null) {
            pageShown = false;
            if (manager.getItemCount() != countAsked) {
                loadMoreAtEnd();
            }
        }
    }

    /** No pull to refresh until a refresh listener is set. */
    public void initRefresh() {
        setEnabled(false);
    }

    /** A refreshed list pages anew. */
    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                countAsked = -1;
                listener.onRefresh();
            }
        });
        setEnabled(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
        pageShown = true;
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
