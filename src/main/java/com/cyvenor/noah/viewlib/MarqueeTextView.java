/*
 * Text view that changes only focus reporting. It has just the Context and AttributeSet
 * constructor, which layout inflation uses.
 */
package com.cyvenor.noah.viewlib;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Always reports focus so the marquee keeps scrolling.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Changes what the view reports, not which view actually holds input focus.
        return true;
    }
}
