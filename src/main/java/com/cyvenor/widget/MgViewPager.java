package com.cyvenor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setTouchAllowed(false)); its pages still change in
 * code.
 */
public class MgViewPager extends ViewPager {

    private boolean mTouchAllowed = true;

    public MgViewPager(Context context) {
        super(context);
    }

    public MgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchAllowed(boolean touchAllowed) {
        mTouchAllowed = touchAllowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchAllowed) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mTouchAllowed && super.onTouchEvent(ev);
    }
}
