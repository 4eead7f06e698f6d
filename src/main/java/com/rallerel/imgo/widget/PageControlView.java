package com.rallerel.imgo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ScrollViewGroup, the dot of the page on screen lit.
 */
public class PageControlView extends LinearLayout implements ScrollViewGroup.OnScreenChangeListener {

    private static final int DOT_DP = 6;

    public PageControlView(Context context) {
        this(context, null);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void bindScrollViewGroup(ScrollViewGroup group) {
        removeAllViews();
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < group.getChildCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        group.setOnScreenChangeListener(this);
        onScreenChanged(group.getCurrentScreenIndex());
    }

    @Override
    public void onScreenChanged(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == index ? Color.rgb(0xFF, 0x7A, 0x00) : Color.rgb(0xBB, 0xBB, 0xBB));
            getChildAt(i).setBackground(shape);
        }
    }
}
