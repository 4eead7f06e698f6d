package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The chat was switched off (closed) or on from the control panel. Posted on the ChatMessageBus.
 */
public class OptionOnCloseChatEvent {
    private boolean closed;

    public OptionOnCloseChatEvent(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
