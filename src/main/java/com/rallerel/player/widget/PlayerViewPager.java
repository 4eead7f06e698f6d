package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the watching page's detail and comment tabs. While noScroll is set (the detail
 * feed's player is being dragged, PlayerFeedControlPanel) a swipe does not turn the page.
 */
public class PlayerViewPager extends ViewPager {

    public static boolean noScroll;

    public PlayerViewPager(@NonNull Context context) {
        super(context);
    }

    public PlayerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
