/*
 * A click listener that resumes playback through the player layer, then hides the pay-definition
 * dialog.
 */
package com.rallerel.player.player;

import android.view.View;

class PlayerData$31 implements View.OnClickListener {
    final PlayerData this$0;

    PlayerData$31(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.mPlayerLayer.play();
        this.this$0.hidePayDefinitionDialog();
    }
}
