/*
 * Responds to network changes. It updates P2P upload settings when a P2P holder exists, and pauses
 * for a dialog on status 0 if the isRemind preference is on, which it is by default. On status 2
 * it shows a retry toast.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.p2p.P2pManager;
import com.rallerel.imgo.util.NetworkChangeListener;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class PlayerRemindListener implements NetworkChangeListener {
    final VideoPlayerActivity activity;

    PlayerRemindListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onNetworkChanged(int status) {
        if (activity.p2pHolder != null)
            P2pManager.updateUploadByNetwork();

        if (SharedPreferenceHelper.getBoolean("isRemind", true)
                && status == 0) {
            activity.pauseForDialog();
        }
        if (status == 2) {
            ToastUtils.showToast(R.string.player_nonetwork_retry);
        }
    }
}
