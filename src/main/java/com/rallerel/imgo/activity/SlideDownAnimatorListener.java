package com.rallerel.imgo.activity;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Clears the flag that the slide-down never sets.
 */
class SlideDownAnimatorListener extends ActionListenerAdapter {
    final ListViewTouchListener owner;

    SlideDownAnimatorListener(ListViewTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.b.a.a animator) {
        owner.animating = false;
    }

    @Override
    public void b(com.b.a.a animator) {
        owner.animating = false;
    }
}
