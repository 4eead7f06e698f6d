/*
 * RelativeLayout that, after setNoScroll(true), asks its parent on every dispatched touch event
 * not to intercept, so an enclosing scrolling container cannot take over the gesture. Events are
 * still dispatched normally to this layout's children.
 */
package com.elbera.support.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ADNoScrollRelativeLayout extends RelativeLayout {

    private boolean mIsScroll;

    public ADNoScrollRelativeLayout(Context context) {
        super(context);
    }

    public ADNoScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADNoScrollRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsScroll) {
            // The request is repeated for every event because a ViewGroup clears its
            // disallow-intercept flag at the start of each gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing true turns the blocking on. Passing false only stops new requests; it does not clear
     * one already sent.
     */
    public void setNoScroll(boolean noScroll) {
        this.mIsScroll = noScroll;
    }
}
