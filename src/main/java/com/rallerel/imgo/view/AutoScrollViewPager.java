package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner pager of the older channel screens: {@link com.cyvenor.widget.AutoScrollViewPager},
 * whose auto scroll a screen can switch on or off at once.
 */
public class AutoScrollViewPager extends com.cyvenor.widget.AutoScrollViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAutoScroll(boolean enable) {
        if (enable) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }
}
