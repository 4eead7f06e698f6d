/*
 * Relays control-panel visibility changes to the chat message bus. Becoming visible posts
 * OptionViewChangeWithControlPanelShowEvent and becoming hidden posts the matching hide event, so
 * bus subscribers hear of each change. The orientation argument plays no part in the choice.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.cyvenor.ui.player.chatroom.ui.ChatPlayerControlPanel;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelHideEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionViewChangeWithControlPanelShowEvent;

class ChatPlayerLayer$11 implements ChatPlayerControlPanel.OnVisibilityChangedListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$11(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onVisibilityChanged(boolean isVisible, int orientation)
    {
        if (isVisible) {
            ChatMessageBus.getInstance().post(new OptionViewChangeWithControlPanelShowEvent());
        }else {
            ChatMessageBus.getInstance().post(new OptionViewChangeWithControlPanelHideEvent());
        }
    }
}
