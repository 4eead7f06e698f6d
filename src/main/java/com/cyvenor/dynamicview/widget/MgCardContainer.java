package com.cyvenor.dynamicview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card that holds one dynamic (DSL) module's layout; renders set the card style of their
 * module on it.
 */
public class MgCardContainer extends FrameLayout {

    private int cardStyle;

    public MgCardContainer(Context context) {
        super(context);
    }

    public MgCardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }
}
