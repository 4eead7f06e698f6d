/*
 * Subclass of the nineoldandroids AnimatorListenerAdapter that overrides all four animation
 * callbacks with empty bodies, so subclasses override only the events they need.
 */
package com.rallerel.imgo.sensor;

public class ActionListenerAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
