/*
 * Reports to a listener when the window holding this layout turns visible or hidden, with
 * INVISIBLE and GONE both reported as false. The last window visibility is remembered so that a
 * value repeated in a row is not reported twice.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 重写RelativeLayout this主要用于监听Visibility的变化
 */
public class MGRelativeLayout extends RelativeLayout {

    public interface VisibilityChangedListener {
        public void onVisibilityChanged(boolean visibility);
    }

    private VisibilityChangedListener visibilityChangedListener;
    /**
     * Starts as GONE, so a first VISIBLE report fires true while a first GONE report is swallowed.
     */
    private int lastWindowVisibility = GONE;

    public MGRelativeLayout(Context context) {
        super(context);
    }

    public MGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; with null, reports stop but tracking goes on.
     */
    public void setVisibilityChangedChangedListener(VisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityChangedListener != null) {
            switch (visibility) {
                case VISIBLE:
                    if (lastWindowVisibility != visibility) {
                        visibilityChangedListener.onVisibilityChanged(true);
                    }
                    break;
                case INVISIBLE:
                case GONE:
                    // Going from INVISIBLE to GONE fires false again, since the two values differ.
                    if (lastWindowVisibility != visibility) {
                        visibilityChangedListener.onVisibilityChanged(false);
                    }
                    break;
                default:
                    break;
            }
        }
        // Updated even without a listener, so a listener set later compares against the true last
        // state.
        lastWindowVisibility = visibility;
    }
}
