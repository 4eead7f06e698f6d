/*
 * Handles the error view's retry button: with a video id set, it reloads the video detail, then
 * removes the error view from the player.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class PerfectHolidayRetryClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.videoId != 0) {
            if (!NetworkUtils.hasAnyConnectedNetwork()) {
                ToastUtils.showToast(R.string.tips_no_net);
                // Returning here while offline keeps the error view on screen after the no-network
                // toast.
                return;
            }
            activity.loadVideoDetail();
        }
        activity.player.removeView(activity.errorView);
    }

    PerfectHolidayRetryClickListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
