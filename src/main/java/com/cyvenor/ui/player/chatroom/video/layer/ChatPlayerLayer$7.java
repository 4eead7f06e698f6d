/*
 * A double tap on the player toggles play and pause through togglePlayPause, which ignores the tap
 * before a player exists.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.player.widget.ImgoPlayer;

class ChatPlayerLayer$7 implements ImgoPlayer.OnDoubleClickListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$7(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onDoubleClick() {
        this.layer.togglePlayPause();
    }
}
