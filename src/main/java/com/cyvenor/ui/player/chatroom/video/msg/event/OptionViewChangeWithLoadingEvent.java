package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The loading view came (true) or went: the chat views follow it. Posted on the ChatMessageBus.
 */
public class OptionViewChangeWithLoadingEvent {
    private boolean loading;

    public OptionViewChangeWithLoadingEvent() {
    }

    public OptionViewChangeWithLoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
