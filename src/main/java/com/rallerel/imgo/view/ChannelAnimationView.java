/*
 * Draws one ring around a centre point that grows outward from a base radius while its alpha and
 * stroke width shrink each frame, then stops and calls a listener. onDraw both advances the frame
 * and schedules the next draw 2 ms later, whether or not a ring is running. setCenter and
 * setBaseRadius must be called before startAnimate, because the step sizes come from them. A
 * static flag shared by every instance lets only one ring run at a time across all views of this
 * class.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 频道动画视图
 */
public class ChannelAnimationView extends View {

    /**
     * 刷新间隔
     */
    private static final int REFRESH_STEP = 2;


    /**
     * 步数
     */
    private static final int STEP_COUNT = 30;


    /**
     * 基准圆环宽度
     */
    private final static float BASE_RING_WIDTH = 18f;


    /**
     * 基准透明度
     */
    private final static int BASE_ALPHA = 255;


    /**
     * X轴坐标
     */
    private float mX;


    /**
     * Y轴坐标
     */
    private float mY;


    /**
     * 半径
     */
    private float mRadius;


    /**
     * 最大半径
     */
    private float mMaxRadius;


    /**
     * 基准半径
     */
    private float mBaseRadius;


    /**
     * 半径步进值
     */
    private float mRadiusStep = 1.6f;


    /**
     * 透明度
     */
    private int mAlpha;


    /**
     * 透明度步进值
     */
    private int mAlphaStep;


    /**
     * 颜色
     */
    private int mColor;


    /**
     * 线宽
     */
    private float mRingWidth;


    /**
     * 线宽步进值
     */
    private float mRingWidthStep;


    /**
     * 画笔
     */
    private Paint mPaint = new Paint();


    /**
     * 所有实例共用的锁，动画运行期间阻止再次启动
     */
    private static boolean mLock = false;


    /**
     * 正在运行
     */
    private boolean mRunning;


    /**
     * 动画结束回调侦听器
     */
    private ChannelAnimationEndListener mChannelAnimationEndListener;


    public ChannelAnimationView(Context context) {
        this(context, null);
    }


    public ChannelAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        reset();
    }


    /**
     * 复位
     */
    private void reset() {
        // Only the instance that took the shared lock releases it, so resetting an idle view never
        // frees a lock held by another running view.
        if (mRunning) {
            mLock = false;
        }
        mRunning = false;
        mRadius = mBaseRadius;
        // The max radius is the smaller of the centre coordinates, so the ring stays inside the
        // left or top edge. It is recomputed here and in setCenter().
        mMaxRadius = mX < mY ? mX : mY;
        // Steps are sized so the ring covers the span in STEP_COUNT frames; e.g. centre (180, 110)
        // and base radius 40 give a max of 110 and a step of 70 / 30 ≈ 2.33 per frame. From the
        // constructor the centre is still (0, 0), so the step means nothing until setCenter runs.
        mRadiusStep = (mMaxRadius - mBaseRadius) / STEP_COUNT;
        mAlpha = BASE_ALPHA;
        // BASE_ALPHA / STEP_COUNT is integer division, 255 / 30 = 8, so alpha falls by 8 a frame
        // and would need 32 frames to reach zero; the width and radius limits are reached around
        // the 30th frame.
        mAlphaStep = Math.round(BASE_ALPHA / STEP_COUNT);
        mRingWidth = BASE_RING_WIDTH;
        mRingWidthStep = BASE_RING_WIDTH / STEP_COUNT;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mRunning) {

            // Only the RGB channels of mColor are used and the alpha comes from the frame state,
            // so a colour's own alpha has no effect; a new colour shows from the next frame.
            mPaint.setARGB(mAlpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor));
            mPaint.setStrokeWidth(mRingWidth);

            // 半径加上半个线宽，使圆环内沿从当前半径开始
            canvas.drawCircle(mX, mY, mRadius + mRingWidth / 2, mPaint);

            // 每帧更新的值
            mAlpha -= mAlphaStep;
            mRadius += mRadiusStep;
            mRingWidth -= mRingWidthStep;

            // Whichever limit is hit first ends the run; reset restores the start values and frees
            // the shared lock before the listener runs, so the listener can start another ring at
            // once.
            if (mAlpha <= 0 || mRadius > mMaxRadius || mRingWidth <= 0) {
                reset();

                if (null != mChannelAnimationEndListener) {
                    mChannelAnimationEndListener.onAnimateEnd();
                }
            }
        }

        // Posted even when no ring is running; this keeps the loop going, so startAnimate, which
        // only sets flags, is drawn on the next frame without an invalidate call.
        postInvalidateDelayed(REFRESH_STEP);
    }


    /**
     * 设置动画结束回调侦听器
     * @param listener 结束回调侦听器
     */
    public void setAnimationEndListener(ChannelAnimationEndListener listener) {
        this.mChannelAnimationEndListener = listener;
    }


    /**
     * 设置基准半径
     * @param radius 半径
     */
    public void setBaseRadius(int radius) {
        this.mBaseRadius = radius;
        reset();
    }


    /**
     * 设置坐标
     * <br/> 当前已运行之动画将立即改变
     * @param x X轴坐标
     * @param y Y轴坐标
     */
    public void setCenter(float x, float y) {
        this.mX = x;
        this.mY = y;
        // Unlike reset, this leaves the current radius, alpha and width alone, so a running ring
        // carries on from where it is with the new centre and step.
        mMaxRadius = mX < mY ? mX : mY;
        mRadiusStep = (mMaxRadius - mBaseRadius) / STEP_COUNT;
    }


    /**
     * 设置颜色
     * <br/> 当前已运行之动画将立即改变
     * @param color 颜色
     */
    public void setColor(int color) {
        this.mColor = color;
    }


    /**
     * 开始动画
     */
    public void startAnimate() {
        // A call while any instance is running does nothing and is not queued.
        if (!mLock) {
            mLock = true;
            mRunning = true;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting here frees the shared lock; otherwise a view removed mid-animation would keep
        // every other instance from starting.
        if (mRunning) {
            reset();
        }
    }


    public interface ChannelAnimationEndListener {

        /**
         * 单个动画结束回调
         */
        void onAnimateEnd();

    }
}
