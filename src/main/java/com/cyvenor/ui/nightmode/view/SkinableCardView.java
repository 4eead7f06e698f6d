/*
 * Card view whose background color follows theme switches: the constructor hands its CardView
 * attributes to a SkinAttributeHelper, and applySkin looks up the id the helper holds for index 2
 * of that attribute array and reloads it as a color state list. Setting a plain int color drops
 * that entry, so a later applySkin does not overwrite a color chosen in code.
 */
package com.cyvenor.ui.nightmode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.rallerel.imgo.activity.StyleableResources;
import com.rallerel.imgo.ui.nightmode.SkinAttributeHelper;
import com.rallerel.imgo.ui.nightmode.Skinnable;

/**
 * 夜间模式注册View 背景色
 */

public class SkinableCardView extends CardView implements Skinnable {

    private SkinAttributeHelper skinHelper = new SkinAttributeHelper();


    public SkinableCardView(Context context) {
        this(context, null);
    }

    public SkinableCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read with the same defStyleAttr given to the superclass, so a background that comes from
        // a style is passed to the helper too; the array is recycled as soon as the helper has
        // read it.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.styleable.CardView, defStyleAttr, 0);
        skinHelper.initAttributes(array, StyleableResources.styleable.CardView);
        array.recycle();
    }

    @Override
    public boolean isSkinnable() {
        return true;
    }

    @Override
    public void setSkinnable(boolean skinable) {

    }

    @Override
    public void applySkin() {
        Context context = getContext();

        // Attribute that holds the card background color
        int bgResId = StyleableResources.styleable.CardView[2];
        bgResId = skinHelper.getResId(bgResId);

        // An id of 0 or less means there is nothing to reload, so the current background stays.
        if (bgResId > 0) {
            ColorStateList csl = ContextCompat.getColorStateList(context, bgResId);
            // This goes through the ColorStateList overload, which is not overridden here, so the
            // helper keeps the id for the next theme switch.
            setCardBackgroundColor(csl);
        }
    }

    @Override
    public void setCardBackgroundColor(int color) {
        super.setCardBackgroundColor(color);
        // An explicit int color replaces the resource-based one, so its id is removed and
        // applySkin stops resetting it.
        skinHelper.removeResId(StyleableResources.styleable.CardView[2]);
    }
}
