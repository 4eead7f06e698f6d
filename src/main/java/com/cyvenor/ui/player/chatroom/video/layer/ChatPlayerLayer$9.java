/*
 * Sets the control panel's play/pause icon while a tap is being handled. isPlaying true shows the
 * play drawable and false shows the pause drawable. The layer's onVideoPlayStart and onVideoPaused
 * later set the same drawables as playback changes.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.player.R;
import com.cyvenor.ui.player.chatroom.ui.ChatPlayerControlPanel;

class ChatPlayerLayer$9 implements ChatPlayerControlPanel.PlayPauseIconClickingListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$9(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onPlayPauseStateChanged(boolean isPlaying)
    {
        if (isPlaying) {
            this.layer.controlPanel.getPlayPauseView().setImageResource(R.drawable.icon_player_play_normal);
        }else {
            this.layer.controlPanel.getPlayPauseView().setImageResource(R.drawable.icon_player_pause_normal);
        }
    }
}
