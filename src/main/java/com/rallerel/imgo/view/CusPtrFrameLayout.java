package com.rallerel.imgo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the older lists: the app's {@link com.cyvenor.widget.CusPtrFrameLayout}.
 */
public class CusPtrFrameLayout extends com.cyvenor.widget.CusPtrFrameLayout {

    public CusPtrFrameLayout(Context context) {
        super(context);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
