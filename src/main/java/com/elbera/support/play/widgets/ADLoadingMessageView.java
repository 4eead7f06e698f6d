/*
 * Centered text view that steps through three Loading texts every 500 ms while it is attached to a
 * window. Attaching starts a main-thread runnable that reposts itself. Detaching removes every
 * pending callback, so the cycle stops once the view leaves the window.
 */
package com.elbera.support.play.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 试玩页面加载中提示信息
 */

public class ADLoadingMessageView extends TextView {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] txts;
    private int index;

    public ADLoadingMessageView(Context context) {
        super(context);
        init();
    }

    public ADLoadingMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ADLoadingMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        txts = new String[]{
                "Loading.",
                "Loading..",
                "Loading...",
        };
        setGravity(Gravity.CENTER);
        refreshMessage();
    }

    /**
     * Wraps index back to 0 once it passes the last text, so the shown sequence runs 0, 1, 2, 0.
     * Only the runnable in start increases index.
     */
    private void refreshMessage() {
        if (txts != null) {
            if (index >= txts.length) {
                index = 0;
            }
            setText(txts[index]);
        }
    }

    /**
     * Each run posts the next one, so the chain keeps going until onDetachedFromWindow clears the
     * handler.
     */
    private void start() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    index += 1;
                    refreshMessage();
                    start();
                }
            }, 500);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Passing null removes every pending runnable and message on this handler, which ends
            // the chain started in start.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
