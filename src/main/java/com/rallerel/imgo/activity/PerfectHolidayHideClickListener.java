/*
 * Handles a tap on the overlay: when the source tab panel is visible, it slides the panel right by
 * its own width, shows the player controls and stops the overlay taking clicks, and
 * HideAnimationListener then hides the panel.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationFactory;

class PerfectHolidayHideClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.sourceTabLayout.getVisibility() == View.VISIBLE) {
            activity.sourceTabLayout.startAnimation(AnimationFactory.createTranslateAnimation(0f, activity.sourceTabLayout.getWidth(), 0f, 0f, new HideAnimationListener(this)));
            activity.player.showController();
            v.setClickable(false);
        }
    }

    PerfectHolidayHideClickListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
