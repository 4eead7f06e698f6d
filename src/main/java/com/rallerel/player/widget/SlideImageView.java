/*
 * Shows a window cut from a larger source bitmap at a scroll offset, optionally scaled. Callers
 * give the source with updateOriginalBitmap, the crop size with setPreviewSize and, for scaling,
 * the target size with setWindowSize, which builds the matrix. postPreviewImageShowRequest queues
 * handleScroll on the view's message queue. handleScroll replaces the cropped bitmap that onDraw
 * paints at the top-left corner.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SlideImageView extends View {
    /**
     * Source image; this view only keeps the reference and does not recycle it.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Bitmap painted by onDraw; owned by this view, recycled and rebuilt on each handleScroll.
     */
    private Bitmap mAdaptedBitmap;
    private Matrix mMatrix;
    private int mPreviewWidth;
    private int mPreviewHeight;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdaptedBitmap != null){
            canvas.drawBitmap(mAdaptedBitmap, 0, 0, null);
        }
    }

    /**
     * Offsets are used as absolute values, so a negative offset crops from the same place as a
     * positive one. The old crop is recycled before the checks, so an early return leaves nothing
     * to draw.
     */
    public void handleScroll(float offX, float offY) {
        if (mAdaptedBitmap != null && !mAdaptedBitmap.isRecycled()) {
            mAdaptedBitmap.recycle();
            mAdaptedBitmap = null;
        }

        // The offset must leave room for a full preview-size crop: with a 1000 px wide source and
        // a 200 px preview, any |offX| up to 800 passes.
        if (getHeight() <= 0 || getWidth() <= 0 || mOriginalBitmap == null ||
                !(Math.abs(offY) <= mOriginalBitmap.getHeight() - mPreviewHeight) ||
                !(Math.abs(offX) <= mOriginalBitmap.getWidth() - mPreviewWidth)){
            return;
        }
        if(mMatrix == null){
            // Without a matrix the crop is sized to the view itself, not the preview, so the
            // offset is checked again against the view's width and height.
            if ((int)Math.abs(offX) + getWidth() > mOriginalBitmap.getWidth() ||
                    (int)Math.abs(offY) + getHeight() > mOriginalBitmap.getHeight()) {
                return;
            }
            mAdaptedBitmap = Bitmap.createBitmap(mOriginalBitmap, (int)Math.abs(offX),
                    (int)Math.abs(offY), getWidth(), getHeight());
            // createBitmap can hand back the source itself when the crop covers all of it; copying
            // keeps the next recycle from freeing the source.
            if (mAdaptedBitmap == mOriginalBitmap) {
                mAdaptedBitmap = mOriginalBitmap.copy(mOriginalBitmap.getConfig(), false);
            }
        } else {
            // Crops a preview-size region and applies the scale matrix with filtering, so the
            // result is the preview size times the window/preview ratio.
            mAdaptedBitmap = Bitmap.createBitmap(mOriginalBitmap, (int)Math.abs(offX),
                    (int)Math.abs(offY), mPreviewWidth, mPreviewHeight, mMatrix, true);
        }

        invalidate();
    }

    public void updateOriginalBitmap(Bitmap originalBitmap) {
        if (mOriginalBitmap != originalBitmap) {
            mOriginalBitmap = originalBitmap;
        }
    }

    public void setPreviewSize(int width, int height){
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public void setWindowSize(int width, int height){
        // Window over preview size; for example, a 400x300 window over a 200x150 preview gives 2x
        // on both axes. Once the matrix exists, handleScroll always takes the scaled branch.
        float scaleX = ((float)width) / mPreviewWidth;
        float scaleY = ((float)height) / mPreviewHeight;

        mMatrix = new Matrix();
        mMatrix.postScale(scaleX, scaleY);
    }

    private String currentOriginalImgPath;
    public void setOriginalImgPath(String originalImgPath) {
        currentOriginalImgPath = originalImgPath;
    }
    public String getCurrentOriginalImgPath() {
        return currentOriginalImgPath;
    }

    public Bitmap getOriginalBitmap() {
        return mOriginalBitmap;
    }

    private static class ClipAndShowRunnable implements Runnable {
        private float offX;
        private float offY;

        private SlideImageView sv;

        public ClipAndShowRunnable(SlideImageView sv, float x, float y)
        {
            this.sv = sv;
            offX = x;
            offY = y;
        }
        @Override
        public void run() {
            sv.handleScroll(offX, offY);
        }
    }

    private ClipAndShowRunnable mClipAndShowRunnable;
    /**
     * Only the newest offset survives: a pending request is removed before the new one is posted,
     * so a burst of scroll events becomes one crop on the UI thread.
     */
    public void postPreviewImageShowRequest(final float offX, final float offY) {
        if (mClipAndShowRunnable != null) {
            this.removeCallbacks(mClipAndShowRunnable);
        }
        mClipAndShowRunnable = new ClipAndShowRunnable(this, offX, offY);
        this.post(mClipAndShowRunnable);
    }
}
