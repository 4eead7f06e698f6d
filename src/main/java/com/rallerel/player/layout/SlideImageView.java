/*
 * Draws a movable window cut from a larger source bitmap: cropAt copies the region at (x, y) into
 * its own bitmap and invalidates, and onDraw paints that bitmap at the origin. Without setScale
 * the window matches the view's size. After setViewSize and setScale it is viewWidth by
 * viewHeight, enlarged or shrunk by the ratio of source size to view size.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SlideImageView extends View{
    private static final String TAG = "SlideImageView";

    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    private Matrix scaleMatrix;
    private int viewWidth;
    private int viewHeight;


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
        // Nothing is drawn until a crop succeeds.
        if (croppedBitmap != null) {
            canvas.drawBitmap(croppedBitmap, 0, 0, null);
        }
    }

    /**
     * 切割bitmap，并且绘制
     */
    public void cropAt(float x, float y) {
        // The previous crop is freed first, so a rejected call leaves nothing to draw on the next
        // pass.
        if(croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        int cropWidth = scaleMatrix == null ? getWidth() : viewWidth;
        int cropHeight = scaleMatrix == null ? getHeight() : viewHeight;
        // The window must lie inside the source: a 1000-wide source with a 300-wide window accepts
        // x from 0 to 700.
        if (getHeight() <= 0 || getWidth() <= 0 || sourceBitmap == null
                || (int) y < 0 || y > sourceBitmap.getHeight() - cropHeight
                || (int) x < 0 || x > sourceBitmap.getWidth() - cropWidth) {
            return;
        }
        if (scaleMatrix == null) {
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, (int) x, (int) y, getWidth(), getHeight());
            // createBitmap can return the source itself when the region covers all of it; the copy
            // keeps the later recycle of croppedBitmap from freeing the source.
            if (croppedBitmap == sourceBitmap) {
                croppedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), false);
            }
        } else {
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, (int) x, (int) y, viewWidth, viewHeight, scaleMatrix, true);
        }
        invalidate();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        if(sourceBitmap == bitmap){
            return;
        }
        sourceBitmap = bitmap;
    }

    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Reads viewWidth and viewHeight, so setViewSize must come first. For a 100x50 view,
     * setScale(200, 100) gives factors 2 and 2, and each crop then yields a 200x100 bitmap.
     */
    public void setScale(int sourceWidth, int sourceHeight) {
        float scaleX = sourceWidth / ((float)viewWidth);
        float scaleY = sourceHeight / ((float)viewHeight);
        scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleX, scaleY);
    }
}
