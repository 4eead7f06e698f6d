/*
 * ViewPager whose swipe paging stays off until setScrollEnabled(true); pages can still be changed
 * from code.
 */
package com.cyvenor.ui.liveroom.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerNoScroll extends ViewPager {

    /**
     * False by default, so the pager neither intercepts nor consumes touches.
     */
    private Boolean scrollEnabled = false;

    public ViewPagerNoScroll(@NonNull Context context) {
        super(context);
    }

    public ViewPagerNoScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: with scrolling disabled, the pager's own touch handling is never called.
        return this.scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setScrollEnabled(Boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Programmatic page changes do not depend on scrollEnabled.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
