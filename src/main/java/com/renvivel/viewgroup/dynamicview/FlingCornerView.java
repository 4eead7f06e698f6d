/*
 * Adds nothing to FlipRelative. Each constructor passes its arguments unchanged to the matching
 * superclass one, so the view can be built in code or inflated from XML.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class FlingCornerView extends FlipRelative {
    public FlingCornerView(@NonNull Context context) {
        super(context);
    }

    public FlingCornerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingCornerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
