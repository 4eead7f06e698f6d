/*
 * A click listener that resumes the player only if it was playing when the listener was built. It
 * hides the pay-speed dialog in either case.
 */
package com.rallerel.player.player;

import android.view.View;

class PlayerData$35 implements View.OnClickListener {
    final PlayerData this$0;
    final boolean val$playing;

    PlayerData$35(PlayerData this$0, boolean playing) {
        this.this$0 = this$0;
        this.val$playing = playing;
    }

    @Override
    public void onClick(View v) {
        if (this.val$playing) {
            this.this$0.mPlayerLayer.mImgoPlayer.play();
        }
        this.this$0.hidePaySpeedDialog();
    }
}
