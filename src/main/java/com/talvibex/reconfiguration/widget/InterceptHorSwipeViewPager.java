package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * When swiping is allowed this pager consumes every touch itself and never pages, so children get
 * no events; only when disallowed does ViewPager handle them normally.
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
        if (mAllowHorizontalSwipe) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAllowHorizontalSwipe) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
