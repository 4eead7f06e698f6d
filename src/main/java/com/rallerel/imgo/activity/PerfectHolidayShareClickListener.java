/*
 * Opens the activity's share dialog in its vertical orientation on every click of the share
 * button.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.ShareDialog;

class PerfectHolidayShareClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onClick(View v) {
        activity.showShareDialog(ShareDialog.ORIENTATION_VERTICAL);
    }

    PerfectHolidayShareClickListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
