package com.cyvenor.ui.player.chatroom.video.msg;

/**
 * An action of the room's player views for its chat, by its kind. Posted on the ChatMessageBus.
 */
public class ChatMsgActionEvent {
    private final int action;

    public ChatMsgActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
