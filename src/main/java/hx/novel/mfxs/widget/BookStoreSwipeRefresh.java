/*
 * Pull-to-refresh layout that stops claiming a gesture once the finger moves mostly sideways,
 * leaving horizontal swipes to its children. ACTION_DOWN starts a fresh check. ACTION_MOVE makes
 * the sideways decision once per gesture, and isDragging keeps it until ACTION_UP or
 * ACTION_CANCEL.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BookStoreSwipeRefresh extends SwipeRefreshLayout {
    private Context context;
    private float downY;
    private float downX;
    /**
     * True once the current gesture is judged horizontal; every later move then returns false
     * without reaching the refresh layout.
     */
    private boolean isDragging;
    private final int touchSlop;

    public BookStoreSwipeRefresh(Context context) {
        this(context, null);
    }

    public BookStoreSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    return false;
                }
                float currentY = ev.getY();
                float offsetX = Math.abs(ev.getX() - downX);
                float offsetY = Math.abs(currentY - downY);
                // Horizontal wins only past the system touch slop and when larger than the
                // vertical drift. With a slop of 8, dx 12 and dy 5 hands the gesture off, while dx
                // 12 and dy 20 goes on to the refresh layout's own check.
                if (offsetX > touchSlop && offsetX > offsetY) {
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
