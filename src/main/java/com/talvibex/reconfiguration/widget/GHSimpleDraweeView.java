/*
 * A SimpleDraweeView subclass that adds no behaviour: each of its five constructors passes its
 * arguments straight to the matching Fresco superclass constructor, so it can be used in layouts
 * or code exactly like the base view.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class GHSimpleDraweeView extends SimpleDraweeView {


    public GHSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public GHSimpleDraweeView(Context context) {
        super(context);
    }

    public GHSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GHSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GHSimpleDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleInner) {
        super(context, attrs, defStyle, defStyleInner);
    }
}
