/*
 * Confirm action of a dialog: it closes the dialog, resumes the player and clears both
 * pausedWhilePreparing and isExitDialogShown, so the next pause or exit prompt starts from a clean
 * state.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ResumePlaybackDialogListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final CommonAlertDialog dialog;

    ResumePlaybackDialogListener(LiveConcertActivity activity,
            CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.player.play();
        activity.pausedWhilePreparing = false;
        activity.isExitDialogShown = false;
    }
}
