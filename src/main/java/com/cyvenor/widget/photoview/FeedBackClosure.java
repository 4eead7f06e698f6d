package com.cyvenor.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The attacher of a {@link PhotoView}: fits the picture into the view (update, after each new
 * picture) and scales it about the fingers' focus on a pinch, between the fitted size and 3x.
 */
public class FeedBackClosure extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private float mZoom = 1f;

    public FeedBackClosure(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    /** Fits the current picture into the view again and drops the zoom. */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        int width = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int height = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mZoomMatrix.reset();
        mZoom = 1f;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && width > 0 && height > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    boolean onTouchEvent(MotionEvent event) {
        return mScaleDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float zoom = Math.max(1f, Math.min(MAX_SCALE, mZoom * detector.getScaleFactor()));
        float factor = zoom / mZoom;
        mZoom = zoom;
        mZoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        if (mZoom == 1f) {
            mZoomMatrix.reset();
        }
        apply();
        return true;
    }

    private void apply() {
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mZoomMatrix);
        mImageView.setImageMatrix(matrix);
    }
}
