/*
 * Resumes playback after the dialog's continue choice. It restores the P2P task status, dismisses
 * the dialog, resumes the play tracker at the saved position and restarts the player unless
 * playback is blocked. It also restarts the ad countdown only while an ad is playing.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogContinueClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;
    final CommonAlertDialog dialog;

    DialogContinueClickListener(VideoPlayerActivity target, CommonAlertDialog dlg) {
        activity = target;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        if (activity.p2pHolder != null)
            activity.p2pHolder.restoreTaskStatus();
        dialog.dismiss();
        if (activity.playTracker != null)
            activity.playTracker.resume(activity.playPosition);
        if (!activity.isPlaybackBlocked())
            activity.player.play();
        if (activity.adCountDown != null && activity.adPlaying)
            activity.adCountDown.restart();
        // Both flags are cleared last, so the activity no longer treats a resume or a dialog as
        // outstanding.
        activity.pendingResume = false;
        activity.dialogShown = false;
    }
}
