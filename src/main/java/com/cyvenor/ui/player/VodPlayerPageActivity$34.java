/*
 * Close-click handler for the player. It does nothing when the player fragment is absent. While
 * casting over DLNA it first exits the DLNA layer; otherwise it exits through playerCenter.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.player.touping.DLNAManager;

class VodPlayerPageActivity$34 implements View.OnClickListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$34(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        if (!this.this$0.isNotExist(this.this$0.playerFragment)) {
            if (DLNAManager.getInstance().isDLNAing()) {
                // The back-icon press happens only when exit(false) returns true; a false result
                // leaves the player as it is.
                if (this.this$0.playerFragment.mPlayerLayer.mDLNALayer.exit(false)) {
                    this.this$0.playerFragment.mPlayerLayer.mPlayerData.pressBackIcon();
                }
            } else {
                this.this$0.playerFragment.playerCenter.exit();
            }
        }
    }
}
