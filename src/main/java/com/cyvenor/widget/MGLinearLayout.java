/*
 * Reports to a listener when the window holding this layout becomes visible or hidden, folding
 * INVISIBLE and GONE into a single false. Repeats of the same value are filtered out by
 * remembering the last window visibility.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 重写LinearLayout 主要用于监听VisibilityChanged的变化
 */
public class MGLinearLayout extends LinearLayout {

    public interface VisibilityChangedListener {
        public void onVisibilityChanged(boolean visibility);
    }

    private VisibilityChangedListener visibilityChangedListener;
    /**
     * Starts as GONE, so a first VISIBLE report fires true while a first GONE report is swallowed.
     */
    private int lastWindowVisibility = GONE;

    public MGLinearLayout(Context context) {
        super(context);
    }

    public MGLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
                    // A change from INVISIBLE to GONE fires false a second time, since the two
                    // values differ.
                    if (lastWindowVisibility != visibility) {
                        visibilityChangedListener.onVisibilityChanged(false);
                    }
                    break;
                default:
                    break;
            }
        }
        // Updated even without a listener, so a listener set later is compared against the real
        // last state.
        lastWindowVisibility = visibility;
    }
}
