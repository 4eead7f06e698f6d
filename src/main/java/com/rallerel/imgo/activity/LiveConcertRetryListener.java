/*
 * Retries loading the concert on click, but only when a video id is set. With no connected network
 * it only shows a toast and keeps the error view.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class LiveConcertRetryListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    LiveConcertRetryListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A videoId of 0 skips the reload, but the error view is still removed below.
        if (activity.videoId != 0) {
            if (!NetworkUtils.hasAnyConnectedNetwork()) {
                ToastUtils.showToast(R.string.playing_net_error);
                return;
            }
            activity.loadConcertInfo();
        }

        activity.player.removeView(activity.errorView);
    }
}
