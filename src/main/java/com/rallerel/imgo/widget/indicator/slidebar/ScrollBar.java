/*
 * Contract for an indicator bar: sizes worked out from the item size, the view that slides, where
 * it sits, and a page-scroll callback.
 */
package com.rallerel.imgo.widget.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND;
    }


    int getHeight(int itemHeight);

    int getWidth(int itemWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int i, float v, int i1);
}
