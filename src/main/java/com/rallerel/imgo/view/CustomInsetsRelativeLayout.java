package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root layout of the main screen: tells a listener when its size changes (the soft keyboard
 * opening or closing changes its height).
 */
public class CustomInsetsRelativeLayout extends RelativeLayout {

    private OnSizeChangedListener mListener;

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public CustomInsetsRelativeLayout(Context context) {
        super(context);
    }

    public CustomInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
