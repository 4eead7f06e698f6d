/*
 * On a click, dismisses the dialog, finishes the video player activity and clears its dialogShown
 * flag so the activity no longer treats a dialog as open.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogConfirmClickListener2 implements View.OnClickListener {
    final VideoPlayerActivity activity;
    final CommonAlertDialog dialog;

    DialogConfirmClickListener2(VideoPlayerActivity target, CommonAlertDialog dlg) {
        activity = target;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        activity.dialogShown = false;
    }
}
