/*
 * Horizontal progress bar drawn as rounded rectangles. The background is drawn across the full
 * size only when a background color is set, and the fill spans mWidth × progress, so progress 0..1
 * maps to empty..full. Sizes come straight from the measure spec sizes. setProgress uses
 * postInvalidate and so may be called off the UI thread, while the color setters do not redraw.
 */
package com.cyvenor.dynamicview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress extends View {


    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF(0, 0, 0, 0);
    private RectF progressRect = new RectF(0, 0, 0, 0);

    private int progressColor = Color.RED;
    /**
     * The default 0 means no background is drawn.
     */
    private int bgColor; // 底色
    private int mWidth; // 宽
    private int mHeight; //高
    private float progress; //进度值

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgColor != 0) {
            drawBackground(canvas);
        }
        drawProgress(canvas);

    }

    private void drawProgress(Canvas canvas) {
        mPaint.setColor(progressColor);
        // Only the right edge changes; left and top stay at 0 and bottom is set in onMeasure.
        progressRect.right = mWidth * progress;
        // Below a fill width equal to the height nothing is drawn, e.g. in a 300x10 bar progress
        // under 10/300 shows no fill.
        if (progressRect.right >= mHeight) {
            canvas.drawRoundRect(progressRect, mHeight, mHeight, mPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        mPaint.setColor(bgColor);
        canvas.drawRoundRect(mRectF, mHeight, mHeight, mPaint);

    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken whatever the mode, so under AT_MOST the rectangles use the maximum
        // allowed size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mRectF.bottom = mHeight;
        progressRect.bottom = mHeight;
        mRectF.right = mWidth;
    }
}
