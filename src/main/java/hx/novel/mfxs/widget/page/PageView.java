/*
 * Shows the page its BasePageFactory draws, and turns it on taps and swipes by sliding a snapshot
 * of the old page off over the new one. onTouchEvent follows one gesture from down to up and calls
 * next or prev, which both go through turn. turn snapshots the page before asking the factory to
 * move, and hands the snapshot to onDraw only if the move succeeds. onDraw then draws the
 * factory's new page with the snapshot on top, offset by the elapsed share of TURN_MILLIS, and
 * asks for frames until that share reaches 1.
 */
package hx.novel.mfxs.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The reading page: draws its factory's current page and turns pages by tap (left or right third)
 * and by swipe; a tap in the middle goes to the touch listener. Page modes 0 (仿真) and 1 (覆盖)
 * slide the old page off over the new one; mode 3 (无) turns at once.
 */
public class PageView extends View {
    public static final int PAGE_MODE_SIMULATION = 0;
    public static final int PAGE_MODE_COVER = 1;
    public static final int PAGE_MODE_NONE = 3;
    /**
     * Length of the slide in uptime milliseconds; onDraw divides elapsed time by it, so 150 ms in
     * gives a half-width offset.
     */
    private static final long TURN_MILLIS = 300;

    public interface TouchListener {
        /** Whether the page may take the touch; false while the menus are shown. */
        boolean onTouch();

        void center();
    }

    /**
     * Holds the page content; it gets the view's size in onSizeChanged and draws both to the
     * screen and into the turn snapshot.
     */
    private final BasePageFactory factory = new BasePageFactory(this);
    /**
     * Distance in pixels past which a gesture counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private TouchListener touchListener;
    private int pageMode;
    private float downX;
    private float downY;
    private boolean moved;
    /**
     * Snapshot of the page from before the last turn; null when no slide is running, and always
     * null in mode 3.
     */
    private Bitmap turnBitmap;
    /**
     * 1 for next and -1 for prev; it sets which way the snapshot slides.
     */
    private int turnDirection;
    private long turnStart;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BasePageFactory getPageFactory() {
        return factory;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setPageMode(int mode) {
        pageMode = mode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        factory.prepareDisplay(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        factory.draw(canvas);
        if (turnBitmap != null) {
            float done = (SystemClock.uptimeMillis() - turnStart) / (float) TURN_MILLIS;
            if (done >= 1) {
                turnBitmap = null;
            } else {
                // The offset is -direction × done × width: for next at done 0.25 on a 1080-pixel
                // view the old page sits at x -270, and for prev at +270.
                canvas.drawBitmap(turnBitmap, -turnDirection * done * getWidth(), 0, null);
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true for the rest of the gesture, so going past the slop
                // and back still counts as a swipe.
                moved |= Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                // When the listener refuses, the up event is dropped: no turn and no performClick.
                if (touchListener != null && !touchListener.onTouch()) {
                    break;
                }
                float x = event.getX();
                if (moved) {
                    if (x < downX) {
                        next();
                    } else if (x > downX) {
                        prev();
                    }
                } else if (x > getWidth() * 2 / 3f) {
                    next();
                } else if (x < getWidth() / 3f) {
                    prev();
                } else if (touchListener != null) {
                    touchListener.center();
                }
                performClick();
                break;
        }
        // Returning true for every action, down included, keeps the gesture's later move and up
        // events coming to this view.
        return true;
    }

    public boolean next() {
        return turn(1);
    }

    public boolean prev() {
        return turn(-1);
    }

    private boolean turn(int direction) {
        Bitmap old = null;
        if (pageMode != PAGE_MODE_NONE && getWidth() > 0 && getHeight() > 0) {
            // The snapshot is drawn before the factory moves, so it holds the old page; it is
            // skipped at zero size, where createBitmap would throw.
            old = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            factory.draw(new Canvas(old));
        }
        // On a failed move the snapshot is dropped, and any slide already running goes on
        // unchanged.
        if (!(direction > 0 ? factory.next() : factory.prev())) {
            return false;
        }
        turnBitmap = old;
        turnDirection = direction;
        turnStart = SystemClock.uptimeMillis();
        invalidate();
        return true;
    }
}
