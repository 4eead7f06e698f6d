/*
 * Leaves the volume overlay container INVISIBLE once its fade-out ends, which lets the next
 * onChangeStart fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class VolumeHideAnimationListener extends AnimationEndListener {
    final PerfectHolidayVolumeChangeListener listener;

    @Override
    public void onEnd() {
        super.onEnd();
        listener.container.setVisibility(View.INVISIBLE);
    }

    VolumeHideAnimationListener(PerfectHolidayVolumeChangeListener listener) {
        this.listener = listener;
    }
}
