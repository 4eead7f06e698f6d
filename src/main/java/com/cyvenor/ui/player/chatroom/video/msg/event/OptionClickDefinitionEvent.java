package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The definition button was tapped. Posted on the ChatMessageBus.
 */
public class OptionClickDefinitionEvent {
    public OptionClickDefinitionEvent() {
    }
}
