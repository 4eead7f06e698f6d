/*
 * On click, starts the slide-out-right animation on the activity's feedback button and marks the
 * button INVISIBLE at once, not when the animation ends.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

class HideViewClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    HideViewClickListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.feedbackButton.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.push_right_out));
        activity.feedbackButton.setVisibility(View.INVISIBLE);
    }
}
