/*
 * A completion listener that sets isErrorCompletion whenever err is nonzero, then picks one of two
 * handling paths.
 */
package com.rallerel.player.player;

import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$8 implements PlayerListener.OnCompletionListener {
    final PlayerData this$0;

    PlayerData$8(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompletion(int err, int pos) {
        PlayerData playerData = this.this$0;
        boolean isError = err != 0;
        playerData.isErrorCompletion = isError;
        // Only these five codes go to onVideoError, with pos passed as the extra value. Any other
        // code is treated as a normal completion: for example, err 1 sets isErrorCompletion to
        // true yet calls onVideoCompletion. The dispatcher is notified on both paths.
        if (err == 30011 || err == 30020 || err == 30030 || err == 30031 || err == 30032) {
            this.this$0.onVideoError(err, pos);
        } else {
            this.this$0.onVideoCompletion();
        }
        this.this$0.mPlayerLayer.mMsgDispatcher.msgOnCompletion();
    }
}
