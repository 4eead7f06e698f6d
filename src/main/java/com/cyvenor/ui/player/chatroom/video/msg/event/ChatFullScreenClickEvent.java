package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * A tap on the full-screen chat layout: the control panel shows or hides. Posted on the ChatMessageBus.
 */
public class ChatFullScreenClickEvent {
    public ChatFullScreenClickEvent() {
    }
}
