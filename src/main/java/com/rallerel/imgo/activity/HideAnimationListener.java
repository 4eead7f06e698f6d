/*
 * Sets the activity's source tab layout INVISIBLE once the slide-out started by
 * PerfectHolidayHideClickListener finishes, so the panel stays hidden after the animation.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class HideAnimationListener extends AnimationEndListener {
    final PerfectHolidayHideClickListener listener;

    @Override
    public void onEnd() {
        listener.activity.sourceTabLayout.setVisibility(View.INVISIBLE);
    }

    HideAnimationListener(PerfectHolidayHideClickListener listener) {
        this.listener = listener;
    }
}
