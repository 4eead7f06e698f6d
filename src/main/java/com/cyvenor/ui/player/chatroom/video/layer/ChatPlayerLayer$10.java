/*
 * Shows a short network-unavailable toast when the play/pause icon is tapped while isPlaying is
 * false and NetworkUtil reports no network. A tap while playing, or with the network up, does
 * nothing.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.ui.player.chatroom.ui.ChatPlayerControlPanel;

class ChatPlayerLayer$10 implements ChatPlayerControlPanel.PlayPauseIconClickListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$10(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onPlayPauseClicked(boolean isPlaying)
    {
        if (!isPlaying) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(R.string.network_unavailable);
            }
        }
    }
}
