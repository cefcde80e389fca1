/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners. It paints the
 * source through a clamped shader into a round rectangle spanning the whole output. It reuses a
 * pooled bitmap of the same size when one is free, and ignores the requested output size.
 */
package hx.novel.mfxs.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 自定义 圆角 图形处理器.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    // 圆角半径
    private float radius = 0f;


    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    /**
     * @param context context.
     * @param dp      圆角大小.
     */
    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Converts dp with the system display density rather than the context's: 4 dp at density 3
        // gives a 12-pixel radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCrop(pool, toTransform);
    }

    private Bitmap roundedCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the ID, so results for radius 12 and radius 8 are cached
        // apart, e.g. ...RoundedCornersTransformation12.
        return getClass().getName() + Math.round(radius);
    }
}
