/*
 * Wraps DynamicGridView with the three standard view constructors so it can be created from code
 * or from XML, and measures with the incoming width and height specs passed on unchanged.
 */
package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.widget.dynamicgrid.DynamicGridView;

public class MeServiceGridView extends DynamicGridView {
    public MeServiceGridView(Context context) {
        super(context);
    }

    public MeServiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeServiceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
