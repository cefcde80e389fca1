/*
 * Crops a bitmap for Glide to a centred square and paints it as a filled circle through a clamped
 * shader. When built with a border width, it also strokes a ring just inside the circle's edge.
 * transform hands the source straight to circleCrop, which ignores the requested output size and
 * takes an output bitmap from Glide's pool when one of the right size is free.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import hx.novel.mfxs.R;

public class CircleBorderTransformation extends BitmapTransformation {

    private float borderWidth;//边框宽度

    private Paint borderPaint;//边框画笔


    public CircleBorderTransformation(Context context) {
        super(context);
    }

    /**
     * The border paint is made only here; the one-argument constructor leaves it null and the
     * width 0, so no ring is drawn and the square keeps the full short side.
     */
    public CircleBorderTransformation(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;

        borderPaint = new Paint();
        borderPaint.setDither(true);//防抖动
        borderPaint.setAntiAlias(true);//抗锯齿
        borderPaint.setColor(context.getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Example: a 100x80 source with border width 4 gives size (int)(80 - 2) = 78, x = 11 and y
        // = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;//中心点为图片的中心点
        // Continuing the example, r is 39 and br is 37; a 4-wide stroke centred on radius 37
        // covers 35 to 39, so the ring stays inside the circle.
        float br = r - borderWidth / 2;//边框的中心半径
        canvas.drawCircle(r, r, r, paint);
        if (null != borderPaint) {
            canvas.drawCircle(r, r, br, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this ID, which does not vary with the border width.
        return getClass().getName();
    }
}
