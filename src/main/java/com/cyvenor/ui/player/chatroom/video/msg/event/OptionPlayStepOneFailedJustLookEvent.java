package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.rallerel.player.bean.PlayerSourceEntity;

/**
 * The source fetch failed but the video may still be looked at (preview texts). Posted on the ChatMessageBus.
 */
public class OptionPlayStepOneFailedJustLookEvent {
    private PlayerSourceEntity source;

    public OptionPlayStepOneFailedJustLookEvent(PlayerSourceEntity source) {
        this.source = source;
    }

    public PlayerSourceEntity getSource() {
        return source;
    }
}
