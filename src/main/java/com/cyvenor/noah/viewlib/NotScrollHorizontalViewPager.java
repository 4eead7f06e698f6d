package com.cyvenor.noah.viewlib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.noah.viewlib.view.NoScrollViewPager;

/**
 * A pager that is never swiped sideways: its pages change in code only (the user page's tabs).
 */
public class NotScrollHorizontalViewPager extends NoScrollViewPager {

    public NotScrollHorizontalViewPager(Context context) {
        super(context);
        setNoScroll(true);
    }

    public NotScrollHorizontalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}
