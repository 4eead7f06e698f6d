/*
 * Calls the activity's onLayoutHeightIncreased only when the layout grows taller. For example,
 * oldh 800 to h 1200 triggers it, 1200 to 800 does not, and a collected activity is skipped.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.view.CustomInsetsRelativeLayout;

import java.lang.ref.WeakReference;

class MainSizeChangeListener implements CustomInsetsRelativeLayout.OnSizeChangedListener {

    private WeakReference<MainActivity> activityRef;

    public MainSizeChangeListener(MainActivity activity) {
        activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (oldh < h && activityRef.get() != null)
            activityRef.get().onLayoutHeightIncreased();
    }
}
