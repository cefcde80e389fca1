/*
 * ViewPager that can block dragging in either direction by consuming move events before the pager
 * sees them. A move where x grew is swallowed when scrollable is false, and a move where x shrank
 * is swallowed when canRightScroll is false.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideNoScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    private boolean canRightScroll = true;
    private float lastX;

    public GuideNoScrollViewPager(Context context) {
        super(context);
    }

    public GuideNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With both flags on, every event goes straight to the pager and lastX is not tracked.
        if (scrollable&&canRightScroll) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX(); // 按下的时候记录当前x值
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX()-lastX;
                if ((!scrollable&&curX>0)||!canRightScroll&&curX<0) { // 当前x值减去上次x值，根据正负判断向哪边滑动
                    return true; // 吞掉事件，禁止该方向滑动
                }
                // lastX advances only on moves that pass through, so blocked motion adds up. With
                // scrollable false and lastX 100, a move to 110 is consumed, and a following move
                // to 105 still gives +5 and is consumed too.
                lastX=ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setCanRightScroll(boolean canRightScroll) {
        this.canRightScroll = canRightScroll;
    }
}
