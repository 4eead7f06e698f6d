package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The chat input button was tapped. Posted on the ChatMessageBus.
 */
public class OptionOnInputChatEvent {
    public OptionOnInputChatEvent() {
    }
}
