package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener of each scroll (new and old position).
 */
public class MgScrollView extends ScrollView {

    private OnScrollViewListener mOnScrollViewListener;

    public interface OnScrollViewListener {
        void onScrollChanged(MgScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public MgScrollView(Context context) {
        super(context);
    }

    public MgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
