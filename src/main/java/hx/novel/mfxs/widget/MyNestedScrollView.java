/*
 * NestedScrollView that reports its scroll offsets to an optional listener and takes vertical
 * gestures from its children early. onScrollChanged forwards each change after the superclass
 * handles it. onInterceptTouchEvent compares each move against the ACTION_DOWN position and claims
 * the gesture once vertical travel passes the touch slop. All three constructors compute touchSlop
 * the same way.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyNestedScrollView extends NestedScrollView {
    /**
     * May stay null; onScrollChanged then only runs the superclass logic.
     */
    private OnObservableScrollViewListener scrollListener;
    private int touchSlop;
    private int downRawX;
    private int downRawY;

    public MyNestedScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnObservableScrollViewListener(OnObservableScrollViewListener l) {
        scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int rawY = (int) event.getRawY();
                // Raw screen coordinates keep the distance independent of this view's own
                // scrolling. Past the slop the scroll view intercepts whatever the horizontal
                // travel: with a slop of 8, down at 300 and a move to 310 gives 10 and intercepts.
                if (Math.abs(rawY - downRawY) > touchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(event);
    }


    public interface OnObservableScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

}
