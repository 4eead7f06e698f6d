/*
 * Handles a click on the network tip: if video details are loaded it retries the ad or the main
 * playback, then removes the tip from the player.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;

class ViewRemoveClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	ViewRemoveClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.videoDetail != null) {
			// Without any connected network it shows a toast and returns early, leaving the tip in
			// place.
			if (!NetworkUtils.hasAnyConnectedNetwork()) {
				ToastUtils.showToast(2131034361);
				return;
			}
			if (activity.adPlaying) {
				activity.retryAdPlay();
			} else {
				activity.retryRequested = true;
				activity.checkNetwork(activity.playRequest);
				activity.isUseMobilePlay(true);
			}
		}
		activity.player.removeView(activity.networkTipView);
	}
}
