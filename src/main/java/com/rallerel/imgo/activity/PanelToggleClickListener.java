/*
 * Opens the source panel while it is hidden, sliding it in from its own width to 0 and hiding the
 * player controls. A click while the list is visible does nothing.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationFactory;

class PanelToggleClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    PanelToggleClickListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sourceList.getVisibility() != View.VISIBLE) {
            // The list is made visible, and the overlay clickable, only by
            // PanelRevealAnimationListener when the animation ends.
            activity.sourceList.startAnimation(AnimationFactory.createTranslateAnimation(
                    activity.sourceList.getWidth(), 0.0F, 0.0F, 0.0F,
                    new PanelRevealAnimationListener(
                            PanelToggleClickListener.this)));
            activity.player.hideController();
        }
    }
}
