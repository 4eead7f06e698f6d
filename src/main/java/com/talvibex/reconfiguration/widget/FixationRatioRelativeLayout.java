package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height follows its width at a fixed ratio (16:9), for a message's picture.
 */
public class FixationRatioRelativeLayout extends RelativeLayout {

    private static final float RATIO = 9f / 16f;

    public FixationRatioRelativeLayout(Context context) {
        super(context);
    }

    public FixationRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * RATIO), MeasureSpec.EXACTLY));
    }
}
