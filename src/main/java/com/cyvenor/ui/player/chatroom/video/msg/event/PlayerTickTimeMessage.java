package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The room player position, sent each tick. Posted on the ChatMessageBus.
 */
public class PlayerTickTimeMessage {
    private int time;

    public PlayerTickTimeMessage(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
