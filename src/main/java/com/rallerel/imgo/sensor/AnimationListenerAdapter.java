package com.rallerel.imgo.sensor;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} with empty callbacks, so a listener overrides only the
 * steps it needs.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
