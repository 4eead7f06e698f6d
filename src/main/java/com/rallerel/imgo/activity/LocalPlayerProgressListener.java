/*
 * Shows a seek overlay while the user scrolls through local playback. At the start, it fills in
 * duration and position, adds progressView and hides the controller. During the scroll, it updates
 * the position, and at the end, it removes the overlay. Changes where scroll is false are ignored.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;

class LocalPlayerProgressListener implements ImgoPlayer.OnProgressChangeListener {
    final LocalPlayerActivity activity;

    LocalPlayerProgressListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeStart(boolean scroll) {
        if (scroll) {
            activity.durationText.setText(PlayerUtil.formatTime(activity.player.getDuration()));
            activity.positionText.setText(PlayerUtil.formatTime(activity.player.getCurrentPosition()));
            activity.player.addCustomView(activity.progressView);
            if (activity.player.isControllerShowing()) {
                activity.player.hideController();
            }
        }
    }

    @Override
    public void onChanging(boolean scroll, int progress) {
        if (scroll) {
            // The position is the panel's progress fraction times the duration, so 0.25 of 200000
            // gives 50000 before formatting.
            int current = (int) (activity.player.getCurrentControlPanel().getProgressPercent() * activity.player.getDuration());
            activity.positionText.setText(PlayerUtil.formatTime(current));
        }
    }

    @Override
    public void onChangeEnd(boolean scroll) {
        if (scroll) {
            // The overlay is removed only if it is currently a child, so an end without a matching
            // start does nothing.
            if (null != activity.progressView && activity.player.indexOfChild(activity.progressView) != -1) {
                activity.player.removeView(activity.progressView);
            }
        }
    }
}
