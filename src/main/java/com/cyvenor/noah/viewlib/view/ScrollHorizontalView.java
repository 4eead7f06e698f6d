package com.cyvenor.noah.viewlib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame that decides who takes sideways swipes that start on it: while isScrollHorizontal is
 * set, it keeps the pages that hold it (a horizontal pager) from taking the touch, so the swipe
 * stays on this page; otherwise (the default) they may swipe away from it.
 */
public class ScrollHorizontalView extends FrameLayout {
    private boolean isScrollHorizontal;

    public ScrollHorizontalView(Context context) {
        super(context);
    }

    public ScrollHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScrollHorizontal(boolean isScrollHorizontal) {
        this.isScrollHorizontal = isScrollHorizontal;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isScrollHorizontal && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
