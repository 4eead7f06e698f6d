package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows the loading view with its text and kind. Posted on the ChatMessageBus.
 */
public class PlayerShowLoadingViewEvent {
    private String text;
    private int type;

    public PlayerShowLoadingViewEvent(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
