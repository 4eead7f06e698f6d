/*
 * Draws a horizontal progress bar: a rounded track in the unreached colour with a rounded fill in
 * the reached colour whose width is progress divided by max, times the view width. onLayout stores
 * the size that onDraw uses, and setProgress asks for a redraw.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class GestureTipProgress extends View{
    protected Paint mPaint = new Paint();
    private int mWidth,mHeight;
    private int mMaxProgress;
    private int mCurrentProgress;
    protected int mReachedBarColor = DEFAULT_TEXT_COLOR;
    protected int mUnReachedBarColor = DEFAULT_COLOR_UNREACHED_COLOR;
    private static final int DEFAULT_COLOR_UNREACHED_COLOR = Color.GRAY;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private RectF mCurrentRectF = new RectF();
    public GestureTipProgress(Context context) {
        this(context,null);
    }

    public GestureTipProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public GestureTipProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);// 抗锯齿
        mMaxProgress = DEFAULT_MAX_PROGRESS;
    }
    /**
     * Does not call invalidate; the new maximum is used at the next draw.
     */
    public void setMaxProgress(int maxProgress){
        this.mMaxProgress = maxProgress;
    }
    public int getMaxProgress(){
        return this.mMaxProgress;
    }

    public int getProgress(){
        return this.mCurrentProgress;
    }

    public void setProgress(int progress){
        mCurrentProgress = progress;
        invalidate();
    }

    /**
     * The size is stored here, so onDraw draws nothing visible before the first layout, when both
     * values are still 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = bottom - top ;
        mWidth = right - left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A maximum of zero or less is reset to 100 so that the division below always has a
        // positive divisor.
        if (mMaxProgress <= 0){
            mMaxProgress = DEFAULT_MAX_PROGRESS;
        }
        // Rounds to the nearest pixel. Example: progress 30, max 100, width 200 gives 0.3 × 200 +
        // 0.5 = 60.5, cast to 60.
        int currentWidth = (int) (1.0f*mCurrentProgress/mMaxProgress*mWidth+0.5);
        if (currentWidth > mWidth)
            currentWidth = mWidth;
        // The track is skipped when the fill covers the full width, and the fill is skipped when
        // its width is zero or negative, as it is for negative progress.
        if (currentWidth < mWidth ){
            mPaint.setColor(mUnReachedBarColor);
            mCurrentRectF.set(0,0,mWidth,mHeight);
            // Using the height as the corner radius gives the bar fully rounded ends.
            canvas.drawRoundRect(mCurrentRectF,mHeight,mHeight,mPaint);
        }
        if (currentWidth > 0) {
            mPaint.setColor(mReachedBarColor);
            mCurrentRectF.set(0, 0, currentWidth, mHeight);
            canvas.drawRoundRect(mCurrentRectF,mHeight,mHeight,mPaint);
        }
    }
}
