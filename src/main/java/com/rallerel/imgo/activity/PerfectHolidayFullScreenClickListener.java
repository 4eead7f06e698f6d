/*
 * Calls the player's setFullScreen on each click of the full-screen button; the back listener
 * calls the same method while already in full screen.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class PerfectHolidayFullScreenClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onClick(View v) {
        activity.player.setFullScreen();
    }

    PerfectHolidayFullScreenClickListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
