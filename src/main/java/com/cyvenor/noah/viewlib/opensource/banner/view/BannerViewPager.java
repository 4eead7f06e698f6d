/*
 * ViewPager whose touch handling and reported horizontal scrollability can be switched off through
 * setScrollable. onTouchEvent, onInterceptTouchEvent and canScrollHorizontally share one test:
 * scrolling must be enabled, and either the current item is nonzero or the pager has children.
 * When the test fails, all three return false without calling the superclass, so the events are
 * left for parent views.
 */
package com.cyvenor.noah.viewlib.opensource.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义控制滑动的viewpager
 * custom viewpager
 */
public class BannerViewPager extends ViewPager {
    /**
     * Starts as true, so a new pager behaves like a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0)) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0))
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    /**
     * Reports horizontal scrollability in both directions whenever the banner takes the touch
     * (the same test as onTouchEvent), whatever the position.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
