package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The app's tab strip: SmartTabLayout whose tabs can be placed (centred) in the strip.
 */
public class MgtvSmartTabLayout extends SmartTabLayout {

    public MgtvSmartTabLayout(Context context) {
        super(context);
    }

    public MgtvSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgtvSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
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
