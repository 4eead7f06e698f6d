/*
 * Reacts to ad playback events. The error view is removed when an ad starts and added back when it
 * finishes. A closed ad releases the pending id, and a skipped ad rebinds the VAST model to the ad
 * view.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.vastad.AdPlaybackCallback;

class PlayerOverlayListener implements AdPlaybackCallback {
    final VideoPlayerActivity activity;

    PlayerOverlayListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onAdStarted() {
        if (activity.player.indexOfChild(activity.errorView) != -1)
            activity.player.removeView(activity.errorView);
    }

    @Override
    public void onAdFinished() {
        if (activity.player != null)
            activity.player.addCustomView(activity.errorView);
    }

    @Override
    public void onAdClosed() {
        if (activity.pendingId != 0) {
            // A pendingId of 0 means nothing is held, and it is reset after release, so a second
            // close does nothing.
            DeviceInfo.releaseId(activity.pendingId);
            activity.pendingId = 0;
        }
    }

    @Override
    public void onAdSkipped() {
        if (activity.vastAdView != null && activity.vastModel != null)
            activity.vastAdView.bindAd(activity.vastModel);
    }
}
