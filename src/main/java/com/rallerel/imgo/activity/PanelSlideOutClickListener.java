/*
 * Slides the visible source list out to the right by its own width, shows the player controller,
 * and makes the tapped view unclickable. The list becomes INVISIBLE only when the slide ends.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.util.AnimationFactory;

class PanelSlideOutClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    PanelSlideOutClickListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A list that is not VISIBLE ignores the click.
        if (activity.sourceList.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationFactory.createSlideAnimation(0.0f,
                    activity.sourceList.getWidth(), 0.0f, 0.0f,
                    new PanelSlideOutAnimationListener(this));
            activity.sourceList.startAnimation(animation);
            activity.player.showController();
            // The list stays VISIBLE during the slide, so turning off clicks here keeps a second
            // tap from restarting it.
            v.setClickable(false);
        }
    }
}
