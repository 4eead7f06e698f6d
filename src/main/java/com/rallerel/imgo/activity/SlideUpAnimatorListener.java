/*
 * Clears the animating flag that ListViewTouchListener sets when the slide-out starts; without
 * this, later drags would never move the bar again.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class SlideUpAnimatorListener extends ActionListenerAdapter {
    final ListViewTouchListener owner;

    SlideUpAnimatorListener(ListViewTouchListener owner) {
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
