/*
 * Turns a finished swipe-back gesture on the channel management screen into a back press;
 * edge-touch and threshold events are ignored.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.swipebacklib.SwipeBackLayout;
import com.rallerel.imgo.util.Logger;

class ChannelSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final ChannelManagementActivity activity;

    ChannelSwipeBackListener(ChannelManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {

    }

    @Override
    public void onScrollOverThreshold() {

    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        Logger.logDebug(ChannelManagementActivity.class, "-----state=" + state);
        // A back press happens only when state is 0 and scrollPercent is at least 1.0; for
        // example, state 0 at 0.6 does nothing.
        if (state == 0) {
            if (scrollPercent >= 1.0f) {
                activity.onBackPressed();
            }
        }
    }
}
