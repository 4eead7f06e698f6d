package com.talvibex.reconfiguration.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The game hall's tab strip: SmartTabLayout whose tabs can be placed (centred) in the strip.
 */
public class GHSmartTabLayout extends SmartTabLayout {

    public GHSmartTabLayout(Context context) {
        super(context);
    }

    public GHSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GHSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTabGravity(int gravity) {
        if (getChildCount() > 0) {
            View strip = getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) strip.getLayoutParams();
            params.gravity = gravity;
            strip.setLayoutParams(params);
        }
    }
}
