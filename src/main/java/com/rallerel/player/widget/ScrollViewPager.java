package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the player's tabbed panels (episodes and packages, star points, expressions): pages
 * turn by swiping or by setCurrentItem.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
