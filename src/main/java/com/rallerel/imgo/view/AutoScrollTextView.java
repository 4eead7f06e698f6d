/*
 * TextView that scrolls its text horizontally as a marquee. It posts itself as a Runnable every 20
 * ms, and each tick moves the scroll position by moveSpeed. Text width and view width are measured
 * in the first onDraw after each setText. After each pass beyond the text width, the position
 * restarts at -100 and marqueeLimit counts down; at zero the view stops, switches to an end
 * ellipsis and notifies the listener. Callers start with startScroll or startFor0, halt with
 * stopScroll, and reset with initStatus.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallerel.imgo.util.LogUtil;

public class AutoScrollTextView extends TextView implements Runnable {

    private int textWidth;
    private boolean isStop = false;
    private int viewWidth;
    private boolean isMeasure = false;
    private float temp_view_plus_text_length = 0.0f;
    private int currentScrollX;// 当前滚动的位置
    private OnMoveStatusListener onMoveStatusListener = null;
    private float moveSpeed = 2.0f;
    /**
     * 滚动次数限制，默认是3
     */
    private int marqueeLimit = 3;


    // 滑动状态监听
    public interface OnMoveStatusListener {
        // 滑动走完
        void onMoveEnded();
    }

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measuring happens here rather than in setText because getWidth returns 0 until the view
        // has been laid out.
        if (!isMeasure) {// 文字宽度只需要获取一次就可以了
            getTextWidth();
            viewWidth = getWidth();
            temp_view_plus_text_length = viewWidth + textWidth;
            isMeasure = true;
        }
    }

    /**
     * 设置跑马灯的走的次数，默认3次
     *
     * @param marqueeLimit
     */
    public void setMarqueeLimit(int marqueeLimit) {
        this.marqueeLimit = marqueeLimit;
    }

    /**
     * 设置文字，跑马灯要跑的速度
     *
     * @param moveSpeed
     */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    public boolean isScroll() {
        if (textWidth == 0) {
            getTextWidth();
        }
        LogUtil.d(AutoScrollTextView.class, "this.getText().toString()=" + this.getText().toString() + ",textWidth=" + textWidth + ",viewWidth=" + viewWidth);
        // viewWidth stays 0 until the first onDraw, so before then any non-empty text reports
        // true.
        return textWidth > viewWidth ? true : false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Forces the next onDraw to re-measure the text and view widths for the new text.
        isMeasure = false;
    }

    @Override
    public void run() {
        if (!isStop) {
            // currentScrollX is an int, so the float sum is truncated. A speed of 2.0 adds 2 px
            // per tick, while a speed of 0.5 adds nothing (0 + 0.5 becomes 0).
            currentScrollX += moveSpeed;// 滚动速度
            scrollTo(currentScrollX, 0);
            if (currentScrollX > textWidth) {
                // With the default limit of 3, the view stops after the third pass. A limit of 0
                // or less never reaches zero here, so scrolling continues until stopScroll is
                // called.
                marqueeLimit--;
                currentScrollX = -100;
                if (marqueeLimit == 0) {//滚到一定次数后停止，并显示省略号
                    currentScrollX = 0;
                    stopScroll();
                    this.setEllipsize(TextUtils.TruncateAt.END);
                    if (onMoveStatusListener != null) {
                        onMoveStatusListener.onMoveEnded();
                    }
                }

            }
            // After stopScroll this still posts once more; the next tick sees isStop and ends the
            // chain.
            postDelayed(this, 20);
        }
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        isStop = false;
        // Removing pending callbacks first keeps two tick chains from running together at double
        // speed.
        removeCallbacks(this);
        post(this);
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isStop = true;
    }

    /**
     * 从x=0的位置开始滚动
     */
    public void startFor0() {
        currentScrollX = 0;
        startScroll();
    }

    /**
     * 初始化状态
     */
    public void initStatus() {
        stopScroll();
        currentScrollX = 0;
        setEllipsize(TextUtils.TruncateAt.END);
        removeStatusListener();
    }


    /**
     * 滑动完毕的状态监听
     */
    public void setOnMoveStatusListener(OnMoveStatusListener listener) {
        this.onMoveStatusListener = listener;
    }

    /**
     * 释放滑动完毕的状态监听器
     */
    public void removeStatusListener() {
        if (this.onMoveStatusListener != null) {
            this.onMoveStatusListener = null;
        }
    }


}
