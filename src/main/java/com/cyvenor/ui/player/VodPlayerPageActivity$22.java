/*
 * Click listener that confirms playback. When the player fragment exists, it allows mobile-data
 * downloads if mobile data is active, marks play as confirmed, and clears the top play status on
 * both the activity and the fragment.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.downloader.DownloadHelper;

class VodPlayerPageActivity$22 implements View.OnClickListener {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$22(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isNotExist(this.activity.playerFragment)) {
            if (NetworkUtil.isMobileNetworkActive()) {
                // This only turns the setting on, never off, so without an active mobile network
                // it stays as it was.
                DownloadHelper.setMobileDataAllowed(true);
            }
            this.activity.playerFragment.playConfirmed = true;
            this.activity.updateTopPlayStatusRightNow(false);
            this.activity.playerFragment.updateTopPlayStatus(false);
        }
    }
}
