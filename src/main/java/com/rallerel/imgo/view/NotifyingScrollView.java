package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it is scrolled to its top or to its bottom.
 */
public class NotifyingScrollView extends ScrollView {

    public interface OnBorderListener {
        void onTop();

        void onBottom();
    }

    private OnBorderListener mOnBorderListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBorderListener(OnBorderListener listener) {
        mOnBorderListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnBorderListener == null || t == oldt) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (t <= 0) {
            mOnBorderListener.onTop();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            mOnBorderListener.onBottom();
        }
    }
}
