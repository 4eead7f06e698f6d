package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Hides the player overlay of a kind (0: any, 1 VIP, ...). Posted on the ChatMessageBus.
 */
public class PlayerHideViewEvent {
    private int eventType;

    public PlayerHideViewEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
