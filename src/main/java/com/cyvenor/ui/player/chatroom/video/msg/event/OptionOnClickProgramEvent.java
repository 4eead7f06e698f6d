package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The programme list is to show (the button) or to go (its close). Posted on the ChatMessageBus.
 */
public class OptionOnClickProgramEvent {
    private boolean show;

    public OptionOnClickProgramEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
