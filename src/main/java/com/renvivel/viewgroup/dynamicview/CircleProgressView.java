/*
 * Draws a filled circle with a progress ring around it and, once progress is above zero, a fixed
 * string resource centered in the circle. The constructor reads sizes and colors from the
 * CircleProgressViewStyle attributes and then builds the four paints, so the paints use the values
 * read from the attributes. setProgress stores the value and schedules a redraw, and onDraw
 * recomputes the center from the current size on every pass. The ring shows progress as a fraction
 * of maxProgress.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltenix.ResourceIds.StringRes2;
import com.teltenix.ResourceIds.styleable;

/**
 * 圆形进度条，可以加文字
 */
public class CircleProgressView extends View {
    private Paint mTextPaint, mCirclePaint, ringBgPaint, ringPaint;
    private float mRadius;
    private float mStrokeWidth;
    /**
     * Drawn as a fraction of maxProgress and used as given, with no clamping to a range.
     */
    private int mProgress;
    private int mTextColor;
    private int ringColor;
    private int ringBgColor;
    private int circleColor;
    private float textHeight;
    private float textWidth;
    private int centerX;
    private int centerY;
    private int maxProgress = 100;
    private float ringRadius; // 进度环半径

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, styleable.CircleProgressViewStyle, 0, 0);

        // The defaults 80 and 10 are used as pixel values when the attributes are absent, because
        // getDimension returns pixels.
        mRadius = typedArray.getDimension(styleable.CircleProgressViewStyle_radius, 80);
        mStrokeWidth = typedArray.getDimension(styleable.CircleProgressViewStyle_strokeWidth, 10);
        // A default of -1 is the color int with every bit set, which is opaque white.
        circleColor = typedArray.getColor(styleable.CircleProgressViewStyle_circleColor, -1);
        ringColor = typedArray.getColor(styleable.CircleProgressViewStyle_ringColor, -1);
        mTextColor = typedArray.getColor(styleable.CircleProgressViewStyle_textColor, -1);
        ringBgColor = typedArray.getColor(styleable.CircleProgressViewStyle_ringBgColor, -1);
        typedArray.recycle();

        //显示圆弧的矩形大小 = 圆的直径
        //矩形左上角横坐标 = centerX - (mRadius + mStrokeWidth / 2)
        //矩形左上角纵坐标 = centerY - (mRadius + mStrokeWidth / 2)
        //矩形右下角横坐标 = centerX + (mRadius + mStrokeWidth / 2)
        //矩形右下角纵坐标 = centerY + (mRadius + mStrokeWidth / 2)
        ringRadius = mRadius + mStrokeWidth / 2;
    }

    private void initPaints(){
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);


        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(mStrokeWidth);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(mStrokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        // The text size follows the radius: a radius of 80 gives 48.
        mTextPaint.setTextSize(mRadius*3/5);
        mTextPaint.setShadowLayer(2,1,1, Color.parseColor("#000000"));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The line height from ascent to descent is rounded up; onDraw uses a quarter of it to
        // place the baseline.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float x, y;
        // Integer division floors odd sizes: a width of 201 gives centerX 100.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        //圆心决定了圆的位置
        //半径决定了圆的大小
        canvas.drawCircle(centerX, centerY, mRadius, mCirclePaint);


        RectF ovalRingGray = new RectF();// 建立进度环背景
        ovalRingGray.left = (centerX - ringRadius);
        ovalRingGray.top = (centerY - ringRadius);
        // right is left plus twice ringRadius, which equals centerX plus ringRadius. Example:
        // centerX 100 and ringRadius 85 give left 15 and right 185.
        ovalRingGray.right = (mRadius + mStrokeWidth / 2) * 2 + (centerX - ringRadius);// 计算圆弧所在的矩形
        ovalRingGray.bottom = (mRadius + mStrokeWidth / 2) * 2 + (centerY - ringRadius);
        // The full background ring is drawn on every pass, even when progress is 0.
        canvas.drawArc(ovalRingGray, 0, 360, false, ringBgPaint);

        if (mProgress > 0) { // 建立进度环进度
            RectF ovalRing = new RectF();
            ovalRing.left = (centerX - ringRadius);
            ovalRing.top = (centerY - ringRadius);
            ovalRing.right = (mRadius + mStrokeWidth / 2) * 2 + (centerX - ringRadius);// 计算圆弧所在的矩形
            ovalRing.bottom = (mRadius + mStrokeWidth / 2) * 2 + (centerY - ringRadius);
            // The sweep starts at -90 degrees, the top of the circle, and runs clockwise. Example:
            // progress 25 out of 100 gives a 90-degree sweep that ends at the right-hand side.
            canvas.drawArc(ovalRing, -90, 360 * ((float)mProgress / (float)maxProgress), false, ringPaint);

            // The text is a fixed string resource, not the progress value; it is read and measured
            // again on every draw.
            String tickerCountText = getContext().getResources().getString(StringRes2.mgmi_boot_ad_skip);
            textWidth = mTextPaint.measureText(tickerCountText, 0, tickerCountText.length());

            x = (centerX - textWidth / 2);
            // The baseline sits a quarter of the line height below the center, so the text appears
            // roughly centered vertically.
            y = centerY + textHeight / 4;

            canvas.drawText(tickerCountText, x, y, mTextPaint);
        }
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate can be called from any thread, unlike invalidate, so progress may be
        // updated from a background timer.
        postInvalidate();
    }
}
