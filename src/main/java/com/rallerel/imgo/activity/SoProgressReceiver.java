/*
 * Updates the library update progress dialog from broadcast actions. A failure action shows the
 * error text with retry and skip. A progress action shows the downloading text. A countdown action
 * shows the downloading text with the remaining seconds on the retry button.
 */
package com.rallerel.imgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.R;

class SoProgressReceiver extends BroadcastReceiver {

    final SoProgressDialogActivity activity;

    SoProgressReceiver(SoProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action, and unknown actions, are ignored.
        if (intent != null && intent.getAction() != null) {
            if ("action_update_so_download_progress_faild".equals(intent.getAction())) {
                activity.progressDialog.mPercentView.setText(R.string.toast_update_so_faild);
                activity.progressDialog.mRetryBtn.setVisibility(View.VISIBLE);
                activity.progressDialog.mSkipBtn.setVisibility(View.VISIBLE);
            } else if ("action_so_progress_dialog_activity".equals(intent.getAction())) {
                activity.progressDialog.mPercentView.setText(R.string.toast_update_so_downloading);
            } else if ("action_so_count_down".equals(intent.getAction())) {
                activity.progressDialog.mPercentView.setText(R.string.toast_update_so_downloading);
                // With its listener removed, the retry button only displays the countdown, such as
                // "2s" when the extra is absent, and tapping it does nothing.
                activity.progressDialog.mRetryBtn.setOnClickListener(null);
                activity.progressDialog.mRetryBtn.setVisibility(View.VISIBLE);
                activity.progressDialog.mRetryBtn.setText(intent.getIntExtra("countdown", 2) + "s");
            }
        }
    }
}
