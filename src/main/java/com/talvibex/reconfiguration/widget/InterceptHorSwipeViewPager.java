package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * When swiping is allowed ViewPager handles touches normally; when disallowed this pager neither
 * intercepts nor consumes touches, so it never pages and children still get their events.
 */
public class InterceptHorSwipeViewPager extends ViewPager {

    //当前页面是否允许水平方向滑动
    private boolean mAllowHorizontalSwipe = true;

    public InterceptHorSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptHorSwipeViewPager(@NonNull Context context) {
        this(context, null);
    }


    public boolean allowHorizontalSwipe() {
        return mAllowHorizontalSwipe;
    }

    public void setAllowHorizontalSwipe(boolean mAllowHorizontalSwipe) {
        this.mAllowHorizontalSwipe = mAllowHorizontalSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mAllowHorizontalSwipe) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mAllowHorizontalSwipe) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
