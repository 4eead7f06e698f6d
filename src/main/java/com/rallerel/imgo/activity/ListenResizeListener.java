/*
 * Calls the activity's onFinish when the layout's height grows, for example from 800 to 1200; a
 * shrinking or unchanged height is ignored.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.view.ListenResizeRelativeLayout;

class ListenResizeListener implements ListenResizeRelativeLayout.OnSizeChangedListener {
    final LiveConcertActivity activity;

    ListenResizeListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldh < h) {
            activity.onFinish();
        }
    }
}
