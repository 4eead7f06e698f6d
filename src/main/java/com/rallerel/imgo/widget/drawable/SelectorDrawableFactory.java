package com.rallerel.imgo.widget.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.rallerel.imgo.BaseApplication;

/**
 * Makes the state drawables of tabs and buttons from two pictures: one when selected (or pressed),
 * one otherwise.
 */
public final class SelectorDrawableFactory {

    private SelectorDrawableFactory() {
    }

    public static Drawable createStateListDrawable(int normalResId, int selectedResId) {
        Resources resources = BaseApplication.getContext().getResources();
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = resources.getDrawable(selectedResId);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{}, resources.getDrawable(normalResId));
        return drawable;
    }
}
