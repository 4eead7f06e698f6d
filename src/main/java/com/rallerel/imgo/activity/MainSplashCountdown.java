/*
 * When the countdown finishes, the prepared exit animation starts on the splash ad view of the
 * activity reached through the parent listener. The duration passed in goes straight to the timer.
 */
package com.rallerel.imgo.activity;

import android.view.animation.AnimationSet;

import com.rallerel.imgo.sensor.TickCountDownTimer;

class MainSplashCountdown extends TickCountDownTimer {
    final MainSplashAdListener parent;
    final AnimationSet animation;

    MainSplashCountdown(MainSplashAdListener parent, long splish, AnimationSet animation) {
        super(splish);
        this.parent = parent;
        this.animation = animation;
    }

    @Override
    public void onFinish() {
        parent.activity.splashAdView.startAnimation(animation);
    }
}
