/*
 * A ViewPager that reports it cannot scroll horizontally in either direction and treats every
 * child as unable to scroll, so nested children never claim a horizontal drag before the pager.
 */
package com.cyvenor.ui.personalhomepage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PersonViewPager extends ViewPager {
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    protected boolean canScroll(View view, boolean checkView, int dx, int x, int y) {
        return false;
    }

    public PersonViewPager(Context context) {
        super(context);
    }

    public PersonViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
