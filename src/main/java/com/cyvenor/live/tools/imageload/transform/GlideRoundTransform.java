/*
 * Glide bitmap transformation that crops the source to a centred square and draws it through a
 * shader as a shape with rounded corners, reusing a pooled bitmap where one exists. The
 * constructor stores a dimension in a static width that only feeds the cache id, so it is shared
 * by all instances.
 */
package com.cyvenor.live.tools.imageload.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyvenor.live.tools.toolkit.logger.Logger;

public class GlideRoundTransform extends BitmapTransformation {

    private static int sViewWidth;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dimenResId) {
        super(context);
        try {
            // If the id is not a dimension resource, the value itself is kept as the width.
            sViewWidth = (int) context.getResources().getDimension(dimenResId);
        } catch (Resources.NotFoundException e) {
            Logger.e(GlideRoundTransform.class.getSimpleName(), e);
            sViewWidth = dimenResId;
        }
    }


    /**
     * 获取圆形图片
     *
     * @return bitmap
     */
    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        int width = source.getWidth();
        int height = source.getHeight();
        // The square uses the shorter side: a 300x200 source gives a 200x200 result. The shader is
        // offset so that this is the source's centred 200x200 region.
        int size = width > height ? height : width;
        // Falls back to a new bitmap when the pool has none of this size and config.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // Insets the shape: for size 200 it spans 1 to 198 on both axes.
        RectF rectF = new RectF(1f, 1f, size - 2, size - 2);
        // 把传入的bitmap绘制到圆角矩形区域内
        canvas.drawRoundRect(rectF, size, size, paint);
        return result;
    }



    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        // The id keys Glide's cache, so it changes with the static width from the most recently
        // constructed instance.
        return getClass().getName() + Math.round(sViewWidth);
    }

}
