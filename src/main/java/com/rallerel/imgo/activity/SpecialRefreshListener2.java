/*
 * Swipe refresh handler that loads data with the activity's loader only while hasLoaded is false;
 * otherwise the refresh does nothing.
 */
package com.rallerel.imgo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class SpecialRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final SpecialActivity activity;

    SpecialRefreshListener2(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.hasLoaded) {
            activity.loadSpecialData(activity.loader);
        }
    }

}
