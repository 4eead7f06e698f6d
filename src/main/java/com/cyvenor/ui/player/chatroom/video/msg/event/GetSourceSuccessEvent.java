package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.rallerel.player.bean.PlayerSourceEntity;

/**
 * The play source of the room video was fetched. Posted on the ChatMessageBus.
 */
public class GetSourceSuccessEvent {
    private PlayerSourceEntity source;

    public GetSourceSuccessEvent(PlayerSourceEntity source) {
        this.source = source;
    }

    public PlayerSourceEntity getSource() {
        return source;
    }
}
