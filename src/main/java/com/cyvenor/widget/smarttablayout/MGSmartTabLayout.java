package com.cyvenor.widget.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The app's tab strip over a ViewPager (the channel and short-video tabs).
 */
public class MGSmartTabLayout extends SmartTabLayout {

    public MGSmartTabLayout(Context context) {
        super(context);
    }

    public MGSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
