/*
 * Dismisses the dialog and resumes playback, then clears pendingPrepare and exitDialogShown so the
 * activity treats the dialog as closed and nothing as pending.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ResumePlayListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;
    
    final CommonAlertDialog dialog;
    
    ResumePlayListener(LivePerfectHolidayActivity act, CommonAlertDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.player.play();
        activity.pendingPrepare = false;
        activity.exitDialogShown = false;
    }
}
