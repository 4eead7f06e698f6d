package com.cyvenor.imagelib.transform.crop;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Shows only a rectangle of the picture (x, y, width, height in the picture's pixels), e.g. the
 * part of a feed picture that its item points at. A rectangle outside the picture is cut to it;
 * an empty one leaves the picture whole.
 */
public class CropTransformation {

    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;

    public CropTransformation(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    /** The same rectangle given in fractional pixels (a screenshot position), rounded. */
    public CropTransformation(float x, float y, float width, float height) {
        this(Math.round(x), Math.round(y), Math.round(width), Math.round(height));
    }

    /** The crop as the image loader applies it. */
    public BitmapTransformation toBitmapTransformation(Context context) {
        return new Transform(context);
    }

    private final class Transform extends BitmapTransformation {

        Transform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int left = Math.max(0, Math.min(mX, source.getWidth()));
            int top = Math.max(0, Math.min(mY, source.getHeight()));
            int width = Math.min(mWidth, source.getWidth() - left);
            int height = Math.min(mHeight, source.getHeight() - top);
            if (width <= 0 || height <= 0) {
                return source;
            }
            return Bitmap.createBitmap(source, left, top, width, height);
        }

        @Override
        public String getId() {
            return "CropTransformation(" + mX + "," + mY + "," + mWidth + "," + mHeight + ")";
        }
    }
}
