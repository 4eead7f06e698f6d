/*
 * Size-change listener that refreshes SearchDetailActivity's history view whenever the layout
 * grows taller, except for the first growth while firstIn is set, which only clears that flag.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.view.ListenResizeRelativeLayout;

class KeyboardVisibilityListener
        implements ListenResizeRelativeLayout.OnSizeChangedListener {
    final SearchDetailActivity activity;

    KeyboardVisibilityListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: oldh 800 and h 1200 passes this test; a shrink or an unchanged height is
        // ignored.
        if (oldh < h) {
            if (!activity.firstIn) {
                activity.refreshHistoryView();
            } else {
                activity.firstIn = false;
            }
        }
    }
}
