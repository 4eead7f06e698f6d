package com.cyvenor.widget.flex;

import android.graphics.Point;
import android.view.View;

/**
 * Measures a view at its wanted size (no limits) and answers its width (x) and height (y).
 */
public class ViewMeasurer {

    private final Point mSize = new Point();

    /** The returned point is reused by the next call. */
    public Point measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        mSize.set(view.getMeasuredWidth(), view.getMeasuredHeight());
        return mSize;
    }
}
