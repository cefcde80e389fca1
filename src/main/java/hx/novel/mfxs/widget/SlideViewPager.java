/*
 * ViewPager that takes a gesture from its children as soon as a move is more horizontal than
 * vertical. It measures in screen coordinates from the ACTION_DOWN point.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {
    private int downX;
    private int downY;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int ry = (int) ev.getRawY();
        int rx = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ry;
                downX = rx;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = ry - downY;
                int offsetX = rx - downX;
                // No touch slop applies: a move 3 px across and 2 px down already intercepts.
                // Equal offsets fall through to ViewPager's own test.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
