/*
 * Clears ListViewTouchListener's animating flag when the input bar's slide back into place ends or
 * is cancelled, so later drags can start a new slide-out.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class SlideDownAnimatorListener extends ActionListenerAdapter {
    final ListViewTouchListener owner;

    SlideDownAnimatorListener(ListViewTouchListener owner) {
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
