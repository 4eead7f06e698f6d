package com.cyvenor.imagelib.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of an image (radius and margin in pixels).
 * A radius of at least half the shorter side gives a circle. With per-corner radii (x,y pairs in
 * the order top-left, top-right, bottom-right, bottom-left) each corner gets its own.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int mRadius;
    private final int mMargin;
    private final float[] mRadii;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mRadii = null;
    }

    /** radii: 8 values in pixels, x,y for top-left, top-right, bottom-right, bottom-left. */
    public RoundedCornersTransformation(Context context, float[] radii, int margin) {
        super(context);
        mRadius = 0;
        mMargin = margin;
        mRadii = radii != null && radii.length == 8 ? radii.clone() : new float[8];
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        if (mRadii != null) {
            Path path = new Path();
            path.addRoundRect(rect, mRadii, Path.Direction.CW);
            canvas.drawPath(path, paint);
            return result;
        }
        float radius = Math.min(mRadius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + mRadius + ", margin=" + mMargin
                + (mRadii == null ? "" : ", radii=" + java.util.Arrays.toString(mRadii)) + ")";
    }
}
