package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a screen's placeholder (a blank space the screen sizes through its layout
 * params).
 */
public class PlaceHolderFrameLayout extends FrameLayout {

    public PlaceHolderFrameLayout(Context context) {
        super(context);
    }

    public PlaceHolderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
