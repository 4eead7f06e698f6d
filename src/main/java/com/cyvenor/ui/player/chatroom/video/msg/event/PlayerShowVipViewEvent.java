package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows the VIP view (type 2) or the VIP retry view. Posted on the ChatMessageBus.
 */
public class PlayerShowVipViewEvent {
    private int eventType;

    public PlayerShowVipViewEvent() {
    }

    public PlayerShowVipViewEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
