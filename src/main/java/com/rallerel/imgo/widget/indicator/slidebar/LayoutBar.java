/*
 * Supplies a sliding indicator bar whose view is inflated from a layout resource, with its size
 * taken from the layout's root width and height. A positive size in the layout wins. Otherwise the
 * item size passed in is written into the layout params and returned. Zero, MATCH_PARENT and
 * WRAP_CONTENT all count as not positive here. applyDayNight inflates the layout again into a
 * fresh view.
 */
package com.rallerel.imgo.widget.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallerel.imgo.nightmode.Skinnable;

public class LayoutBar implements Skinnable, ScrollBar {

    protected View view;
    protected Gravity gravity;
    protected Context context;
    protected int layoutId;
    /**
     * Same params object the inflated view holds, so writing its width or height sizes the view on
     * its next layout pass.
     */
    private ViewGroup.LayoutParams layoutParams;
    protected int height;
    protected int width;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout_width and layout_height produce LayoutParams without attaching the view anywhere.
        view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        layoutParams = view.getLayoutParams();
        height = view.getLayoutParams().height;
        width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int itemHeight) {
        // Example: a layout height of wrap_content (-2) with itemHeight 40 sets the params height
        // to 40 and returns 40; a layout height of 6 returns 6 and leaves the params untouched.
        if (height <= 0) {
            layoutParams.height = itemHeight;
        } else {
            itemHeight = height;
        }
        return itemHeight;
    }

    @Override
    public int getWidth(int itemWidth) {
        if (width <= 0) {
            layoutParams.width = itemWidth;
        } else {
            itemWidth = width;
        }
        return itemWidth;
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

    @Override
    public void addAttributeResource(int attr, int resource) {

    }

    @Override
    public void applyDayNight() {
        view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
    }
}
