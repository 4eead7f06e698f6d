/*
 * Marks the brightness overlay container VISIBLE when its fade-in ends, which lets the change
 * listener's onChangeEnd see it as shown and start the fade-out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class BrightnessShowAnimationListener extends AnimationEndListener {
    final PerfectHolidayBrightnessChangeListener listener;

    @Override
    public void onEnd() {
        super.onEnd();
        listener.container.setVisibility(View.VISIBLE);
    }

    BrightnessShowAnimationListener(PerfectHolidayBrightnessChangeListener listener) {
        this.listener = listener;
    }
}
