package com.rallerel.imgo.activity;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Clears the touch listener's animating flag.
 */
class SlideUpAnimatorListener extends ActionListenerAdapter {
    final ListViewTouchListener owner;

    SlideUpAnimatorListener(ListViewTouchListener owner) {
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
