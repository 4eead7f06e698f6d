/*
 * When the countdown given to the timer finishes, the activity's hint view and mask are hidden
 * with GONE, and the given animation is then started on the hint view.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.AnimationSet;

import com.rallerel.imgo.sensor.TickCountDownTimer;

class MainHintCountdown extends TickCountDownTimer {
    final MainActivity activity;
    final AnimationSet animation;

    MainHintCountdown(MainActivity activity, long hint, AnimationSet animation) {
        super(hint);
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onFinish() {
        activity.hintView.setVisibility(View.GONE);
        activity.hintMask.setVisibility(View.GONE);
        activity.hintView.startAnimation(animation);
    }
}
