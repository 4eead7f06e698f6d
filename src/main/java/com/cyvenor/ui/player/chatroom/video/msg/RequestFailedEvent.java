package com.cyvenor.ui.player.chatroom.video.msg;

/**
 * A request of the room's player failed, by its step. Posted on the ChatMessageBus.
 */
public class RequestFailedEvent {
    private final int step;

    public RequestFailedEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
