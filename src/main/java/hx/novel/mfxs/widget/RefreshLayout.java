/*
 * Builds one state panel in the constructor and adds it over the inflated content once inflation
 * ends. showState fills the panel with a spinner and text and brings it to the front, and
 * showContent hides it again. The error flag set by showState decides whether a tap on the panel
 * reloads; a reload switches to loading before the listener runs. The finish, hide and stop
 * methods all just hide the panel, like showContent.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its content, or over it a loading, empty or error state; a tap on the error state reloads.
 */
public class RefreshLayout extends FrameLayout {
    private final LinearLayout stateView;
    private final ProgressBar progress;
    private final TextView stateText;
    private OnReloadingListener listener;
    private boolean error;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // A clickable panel takes the taps itself, so while it shows, the content under it gets
        // none.
        stateView.setClickable(true);
        progress = new ProgressBar(context);
        stateText = new TextView(context);
        stateText.setTextColor(Color.GRAY);
        stateView.addView(progress);
        stateView.addView(stateText);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error state reloads; taps while loading or empty do nothing. Because
                // showLoading clears the flag first, further taps are ignored until showError runs
                // again.
                if (error && listener != null) {
                    showLoading();
                    listener.onReload();
                }
            }
        });
        stateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the XML children are in place, so the panel is the last child and is drawn
        // above them.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showState(boolean loading, String text, boolean isError) {
        error = isError;
        progress.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(text);
        // The loading spinner lets the content show through, while the empty and error states
        // cover it with white.
        stateView.setBackgroundColor(loading ? Color.TRANSPARENT : Color.WHITE);
        stateView.setVisibility(VISIBLE);
        // Keeps the panel above any child added after inflation.
        stateView.bringToFront();
    }

    public void showLoading() {
        showState(true, "加载中…", false);
    }

    public void startRefresh() {
        showLoading();
    }

    public void showEmpty() {
        showState(false, "暂无内容", false);
    }

    public void showError() {
        showState(false, "加载失败，点击重试", true);
    }

    public void showContent() {
        stateView.setVisibility(GONE);
    }

    public void showFinish() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void finishRefresh() {
        showContent();
    }

    public void stopRefresh() {
        showContent();
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.listener = listener;
    }

    /** Called when the user taps the error state. */
    public interface OnReloadingListener {
        void onReload();
    }
}
