/*
 * Clears CommentsScrollListener's animating flag when the input bar's slide ends or is cancelled,
 * so the next scroll to the bottom can start another slide.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class ScrollAnimatorListener extends ActionListenerAdapter {
    final CommentsScrollListener owner;

    ScrollAnimatorListener(CommentsScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        owner.animating = false;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
        owner.animating = false;
    }
}
