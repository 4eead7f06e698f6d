package com.rallerel.imgo.widget.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A plain coloured bar under the selected tab; as wide as the tab unless a width is set.
 */
public class ColorBar implements ScrollBar {

    protected final View view;
    protected final Gravity gravity;
    protected int height;
    protected int width;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight(int itemHeight) {
        return height > 0 ? height : itemHeight;
    }

    @Override
    public int getWidth(int itemWidth) {
        return width > 0 ? width : itemWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
