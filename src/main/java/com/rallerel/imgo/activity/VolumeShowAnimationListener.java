/*
 * Marks the volume overlay container VISIBLE when its fade-in ends, so onChangeEnd's visibility
 * check can then start the fade-out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class VolumeShowAnimationListener extends AnimationEndListener {
    final PerfectHolidayVolumeChangeListener listener;

    @Override
    public void onEnd() {
        super.onEnd();
        listener.container.setVisibility(View.VISIBLE);
    }

    VolumeShowAnimationListener(PerfectHolidayVolumeChangeListener listener) {
        this.listener = listener;
    }
}
