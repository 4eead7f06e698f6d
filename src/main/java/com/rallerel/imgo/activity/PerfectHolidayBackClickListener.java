/*
 * Back button: in full screen it calls the player's setFullScreen, and otherwise it finishes the
 * activity, so one press never does both.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class PerfectHolidayBackClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.player.isFullScreen()) {
            activity.player.setFullScreen();
        } else {
            activity.finish();
        }
    }

    PerfectHolidayBackClickListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
