/*
 * A DynamicGridView subclass that passes each constructor's arguments straight to the parent and
 * measures with the parent's own logic, so it behaves as a DynamicGridView under its own type.
 */
package com.cyvenor.personalcenter.main.me.view;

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

    public MeServiceGridView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
