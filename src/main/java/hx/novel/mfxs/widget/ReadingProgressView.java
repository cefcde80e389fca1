/*
 * View drawing a reading-time track with milestones at a quarter, half and three quarters of the
 * width, labelled 30, 60 and 120 minutes, and reporting which part the user tapped. onDraw always
 * draws the grey track, dots, unread icons and labels. For a non-zero progress it then adds a
 * green bar and, for each milestone reached, a green dot and read icon over the unread one.
 * progress is fixed by the constructor, and the listener from setListener is used directly on each
 * tap, so it needs setting first.
 */
package hx.novel.mfxs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import hx.novel.mfxs.R;
import hx.novel.mfxs.util.ScreenUtil;

public class ReadingProgressView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private Paint progressPaint;
    private OnTimeSegmentListener listener;
    /**
     * Minutes read. 0 draws no bar, and 150 fills the track to the right edge.
     */
    private int progress = 0;

    public ReadingProgressView(Context context, int progress) {
        super(context);
        this.progress = progress;
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.common_bg_h1_day));
        linePaint.setStrokeWidth(6);
        progressPaint = new Paint();
        progressPaint.setColor(getContext().getResources().getColor(R.color.color_task_center_green));
        progressPaint.setStrokeWidth(6);
        textPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(R.color.common_main_textcolor_day));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtil.spToPx(12));
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMarks(canvas);
        if (progress != 0) {
            drawProgress(canvas, progress);
        }
    }

    private void drawMarks(Canvas canvas) {
        // The track starts at one tenth of the width. Icons sit 60 px left of each milestone at
        // one eighth of the height, and labels at three quarters of the height.
        canvas.drawLine(getWidth() / 10, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
        Bitmap ic_30 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_30);
        Bitmap ic_60 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_60);
        Bitmap ic_120 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_unread_120);
        canvas.drawBitmap(ic_30, getWidth() / 4 - 60, getHeight() / 8, null);
        canvas.drawBitmap(ic_60, getWidth() / 2 - 60, getHeight() / 8, null);
        canvas.drawBitmap(ic_120, getWidth() * 3 / 4 - 60, getHeight() / 8, null);
        canvas.drawCircle(getWidth() / 4, getHeight() / 2, 10, linePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10, linePaint);
        canvas.drawCircle(getWidth() * 3 / 4, getHeight() / 2, 10, linePaint);
        canvas.drawText("30分钟", getWidth() / 4, getHeight() * 3 / 4, textPaint);
        canvas.drawText("60分钟", getWidth() / 2, getHeight() * 3 / 4, textPaint);
        canvas.drawText("120分钟", getWidth() * 3 / 4, getHeight() * 3 / 4, textPaint);
    }

    private void drawProgress(Canvas canvas, int progress) {
        // The bar covers the other nine tenths of the width scaled by progress/150. With width
        // 1000 and progress 75 it runs from 100 to 100 + 0.5 × 900 = 550, and since 75 is at least
        // 30 and 60, the first two milestones turn green.
        canvas.drawLine(getWidth() / 10, getHeight() / 2, getWidth() / 10 + (progress / 150f) * (getWidth() * 9 / 10), getHeight() / 2, progressPaint);
        // Milestones switch on by the progress value itself, not by where the bar ends; these
        // checks are independent, so 120 or more marks all three.
        if (progress >= 30) {
            canvas.drawCircle(getWidth() / 4, getHeight() / 2, 10, progressPaint);
            Bitmap read30 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_30);
            canvas.drawBitmap(read30, getWidth() / 4 - 60, getHeight() / 8, null);
        }
        if (progress >= 60) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 10, progressPaint);
            Bitmap read60 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_60);
            canvas.drawBitmap(read60, getWidth() / 2 - 60, getHeight() / 8, null);
        }
        if (progress >= 120) {
            canvas.drawCircle(getWidth() * 3 / 4, getHeight() / 2, 10, progressPaint);
            Bitmap read120 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_tc_hasread_120);
            canvas.drawBitmap(read120, getWidth() * 3 / 4 - 60, getHeight() / 8, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Segment edges are the first and second milestones plus 160 px, compared with the raw
        // screen x of the touch. With width 1000 they are 410 and 660, so x 500 picks the second
        // segment and x 700 the third.
        double x = ev.getRawX();
        double y = ev.getRawY();
        double firstSegmentRit = getWidth() / 4 + 160;
        double secondSegmentRit = getWidth() / 2 + 160;
        double thirdSegmentRit = getWidth() * 3 / 4;
        // Only ACTION_UP reports; the three ranges do not overlap, so one callback fires per tap.
        // Returning true for every action keeps the view receiving the gesture through to
        // ACTION_UP.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (x <= firstSegmentRit) {
                    listener.onFirstSegmentClick();
                }
                if (x > firstSegmentRit && x <= secondSegmentRit) {
                    listener.onSecondSegmentClick();
                }
                if (x > secondSegmentRit) {
                    listener.onThirdSegmentClick();
                }
                break;
        }
        return true;//消费
    }

    public interface OnTimeSegmentListener {
        void onFirstSegmentClick();

        void onSecondSegmentClick();

        void onThirdSegmentClick();
    }

    public void setListener(OnTimeSegmentListener listener) {
        this.listener = listener;
    }


}
