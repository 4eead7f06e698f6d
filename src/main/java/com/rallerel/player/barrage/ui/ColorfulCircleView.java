/*
 * Draws a circle filled with one color or a diagonal two-color gradient, optionally ringed by an
 * orange outer stroke and a black spacer ring. setColor stores the colors and builds the gradient
 * shader. onMeasure forces a square, and onDraw chooses solid or gradient fill on every pass from
 * the stored colors.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ColorfulCircleView extends View {
    private Paint mStrokePaint = new Paint();
    private Paint mSpacePaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private Shader mShader;
    /**
     * A null or empty end color, or one equal to the start color, gives a solid fill with the
     * start color.
     */
    private String mStartColor = "#FFEEEEEE", mEndColor = null;
    private boolean needDrawStoke;
    private int mDefaultSize, mStrokeWidth;
    /**
     * Resolved once when the class loads, from the application context, and shared by every
     * instance.
     */
    private static final int STOKE_COLOR = BaseApplication.getContext().getResources().getColor(R.color.color_FF4500);

    public ColorfulCircleView(Context context) {
        super(context);
        init(context);
    }

    public ColorfulCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorfulCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * set color; a gradient is used when the end color is set and differs from the start color
     */
    @WithTryCatchRuntime
    public void setColor(String startColor, String endColor) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
        // The shader is only rebuilt when a gradient applies, so an earlier shader can remain;
        // onDraw repeats this test and ignores it in the solid case.
        if (!TextUtils.isEmpty(this.mEndColor) && !this.mEndColor.equals(this.mStartColor)) {
            // The gradient runs from the top-left corner to (mDefaultSize, mDefaultSize). With
            // CLAMP, anything beyond that point in a larger view takes the end color.
            this.mShader = new LinearGradient(0, 0, this.mDefaultSize, this.mDefaultSize, Color.parseColor(this.mStartColor), Color.parseColor(this.mEndColor), Shader.TileMode.CLAMP);
        }
        this.invalidate();
    }

    /**
     * set draw stroke
     */
    @WithTryCatchRuntime
    public void setDrawStoke(boolean draw) {
        // No invalidate here, so the change shows on the next draw pass.
        this.needDrawStoke = draw;
    }

    /**
     * init view
     */
    @WithTryCatchRuntime
    private void init(Context context) {
        // 35dp is the fallback side length. The 2dp stroke width is also the unit used to inset
        // the rings and the fill in onDraw.
        this.mDefaultSize = ScreenUtil.dip2px(context, 35);
        this.mStrokeWidth = ScreenUtil.dip2px(context, 2);
        this.mStrokePaint.setAntiAlias(true);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(this.mStrokeWidth);
        this.mStrokePaint.setColor(STOKE_COLOR);

        this.mSpacePaint.setAntiAlias(true);
        this.mSpacePaint.setStyle(Paint.Style.STROKE);
        this.mSpacePaint.setStrokeWidth(this.mStrokeWidth);
        this.mSpacePaint.setColor(Color.BLACK);

        this.mCirclePaint.setAntiAlias(true);
        this.mCirclePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Measures a square view using the smaller of both sides.
     */
    @Override
    @WithTryCatchRuntime
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getSize(this.mDefaultSize, widthMeasureSpec);
        int height = this.getSize(this.mDefaultSize, heightMeasureSpec);
        // Both sides take the smaller value, so the width and height arguments below are equal.
        if (width < height) {
            height = width;
        } else {
            width = height;
        }
        this.setMeasuredDimension(height, width);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a square view the center is at (radius, radius). For a 70px view with a 4px stroke,
        // radius is 35. The outer ring, centered at 33, covers 31–35; the spacer covers 27–31; the
        // fill reaches 25.
        int radius = this.getMeasuredWidth() / 2;
        int centerX = radius;
        int centerY = radius;
        if (needDrawStoke) {
            canvas.drawCircle(centerX, centerY, radius - 0.5f * mStrokeWidth, this.mStrokePaint);
            canvas.drawCircle(centerX, centerY, radius - 1.5f * mStrokeWidth, this.mSpacePaint);
        }
        // The fill keeps the same inset even when no rings are drawn.
        if (TextUtils.isEmpty(this.mEndColor) || this.mEndColor.equals(this.mStartColor)) {
            this.mCirclePaint.setShader(null);
            this.mCirclePaint.setColor(Color.parseColor(this.mStartColor));
        } else {
            this.mCirclePaint.setShader(this.mShader);
        }
        canvas.drawCircle(centerX, centerY, radius - 2.5f * mStrokeWidth, this.mCirclePaint);
    }

    /**
     * get size: the spec size for AT_MOST and EXACTLY, otherwise the default size
     */
    @WithTryCatchRuntime
    private int getSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED, or any other mode, keeps the default size.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
