/*
 * Handles play/pause taps from the control panel. It passes the inverted selected flag to the
 * controller's listener, and shows a short network-unavailable toast when the flag is false and no
 * network is available.
 */
package com.cyvenor.ui.player.detail.feed;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;

class PlayClickListener implements PlayerFeedControlPanel.PlayPauseClickListener {
    private final PlayerFeedController controller;

    PlayClickListener(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayPauseClicked(boolean selected) {
        controller.callback.onPlayClick(!selected);
        if (!selected && !NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.network_unavailable);
        }
    }
}
