/*
 * Scrolls single-line text horizontally until its end reaches the view's right edge. startScroll
 * measures the text, waits 500 ms, then starts a linear Scroller. computeScroll applies each
 * step's delta and requests another frame until the Scroller finishes.
 */
package com.rallerel.player.control;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * <h2 class="cn">带有跑马灯效果的TextView</h2>
 */
@SuppressWarnings("unused")
public class MarqueeTextView extends AppCompatTextView {

    /**
     * Last offset applied by computeScroll; it turns the Scroller's absolute position into a delta
     * for scrollBy.
     */
    private int x;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // One line with no ellipsis keeps the full text laid out, so its hidden part can be
        // scrolled into view.
        setSingleLine();
        setEllipsize(null);
    }

    Scroller mScroller;

    /**
     * 开始滚动
     */
    @WithTryCatchRuntime
    public void startScroll() {
        setHorizontallyScrolling(true);

        // Created once and reused by later calls.
        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }

        // Narrower text gives a negative length, clamped to 0; for example, 500 px of text in a
        // 200 px view scrolls 300 px.
        final int scrollingLength = Math.max(0, calculateScrollingLength());
        // With those sizes, 1000 * 500 / 200 gives 2500 ms.
        final int duration = calculateDuration();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mScroller.startScroll(0, 0, scrollingLength, 0, duration);
                invalidate();
            }
        }, 500);
    }

    /**
     * 计算需要滚动的长度
     */
    @WithTryCatchRuntime
    private int calculateScrollingLength() {
        return (int) (getTextWidth() - getWidth());
    }

    /**
     * 计算滚动时长
     */
    @WithTryCatchRuntime
    private int calculateDuration() {
        return (int) (SCROLL_SPEED_FACTOR * getTextWidth() / getWidth());
    }

    /**
     * 测量文字的宽度
     */
    @WithTryCatchRuntime
    private float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    @Override
    public void computeScroll() {
        if (mScroller == null) return;
        if (mScroller.computeScrollOffset()) {
            // The vertical amount stays 0, since startScroll sets no vertical distance.
            scrollBy(mScroller.getCurrX() - x, mScroller.getCurrY());
            x = mScroller.getCurrX();
            invalidate();
        }
    }

    /**
     * 滚动时长的因子，乘以文字宽度与控件宽度之比得到滚动时长
     */
    private static final int SCROLL_SPEED_FACTOR = 1000;
}
