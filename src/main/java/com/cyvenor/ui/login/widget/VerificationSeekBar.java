/*
 * Seek bar that takes a drag only when the press lands within the thumb's width, less its offset,
 * from the bar's left edge. A press further right, and the moves that follow it, are consumed
 * without reaching the bar, so tapping the track can't move the value.
 */
package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 验证码wightView
 */
public class VerificationSeekBar extends AppCompatSeekBar {

    private boolean touchEnabled = true;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 拦截初次点击之后，thumb区域之后的另外的拖动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        boolean enable = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new press resets the flag, so a rejected gesture doesn't block the next one.
            touchEnabled = true;
            int thumbX = getThumb().getIntrinsicWidth();
            // Example: a 60px-wide thumb with an offset of 10 accepts presses at x up to 50, and a
            // press at x = 51 is swallowed.
            if (x - (thumbX - getThumbOffset()) > 0) {
                touchEnabled = false;
                return enable;
            }
        }
        // Only moves are blocked; ACTION_UP and cancel events still reach the bar after a rejected
        // press.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!touchEnabled) {
                return enable;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
