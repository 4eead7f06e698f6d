/*
 * ViewPager whose swipe paging stays off until setScrollable(true) is called.
 */
package com.elbera.support.play.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动ViewPager
 */

public class NoScrollViewPager extends ViewPager {

    private boolean scrollable = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, not intercepting leaves touches to the page contents.
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, returning true consumes the event without letting the pager scroll, so
        // it does not pass up to parent views either.
        return scrollable ? super.onTouchEvent(ev) : true;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
