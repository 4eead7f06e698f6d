/*
 * Runs when the brightness overlay's fade-out ends and hides its container, leaving it INVISIBLE
 * so that onChangeStart's visibility check can fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class BrightnessHideAnimationListener extends AnimationEndListener {
    final PerfectHolidayBrightnessChangeListener listener;

    @Override
    public void onEnd() {
        super.onEnd();
        listener.container.setVisibility(View.INVISIBLE);
    }

    BrightnessHideAnimationListener(PerfectHolidayBrightnessChangeListener listener) {
        this.listener = listener;
    }
}
