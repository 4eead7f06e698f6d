package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The room player started. Posted on the ChatMessageBus.
 */
public class PlayerStartMessage {
    public PlayerStartMessage() {
    }
}
