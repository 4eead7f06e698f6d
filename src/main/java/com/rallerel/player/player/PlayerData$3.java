/*
 * A start listener that forwards the player's start event to three places in this order:
 * PlayerData's own onVideoStart handling, the player layer's message dispatcher, then a VodEvent
 * with code 3 on the common event bus.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.player.event.VodEvent;
import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$3 implements PlayerListener.OnStartListener {
    final PlayerData this$0;

    PlayerData$3(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStart() {
        this.this$0.onVideoStart();
        this.this$0.mPlayerLayer.mMsgDispatcher.msgOnStart();
        EventBusManager.notifyCommonEvent(new VodEvent(3));
    }
}
