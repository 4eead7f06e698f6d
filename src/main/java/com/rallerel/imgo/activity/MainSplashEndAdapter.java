/*
 * When the splash ad exit animation ends, the ad view is hidden with GONE, then the splash is
 * finished and main content shown. These are the same two calls the no-ad path makes directly.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.sensor.AnimationListenerAdapter;

class MainSplashEndAdapter extends AnimationListenerAdapter {
    final MainSplashAdListener parent;

    MainSplashEndAdapter(MainSplashAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.activity.splashAdView.setVisibility(View.GONE);
        parent.activity.finishSplash();
        parent.activity.showMainContent();
    }
}
