package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The room player buffers (percent) or finished buffering. Posted on the ChatMessageBus.
 */
public class PlayerBufferMessage {
    private int percent;

    public PlayerBufferMessage(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
