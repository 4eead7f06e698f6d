package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Hides the definition panel. Posted on the ChatMessageBus.
 */
public class OptionHideDefinitionEvent {
    public OptionHideDefinitionEvent() {
    }
}
