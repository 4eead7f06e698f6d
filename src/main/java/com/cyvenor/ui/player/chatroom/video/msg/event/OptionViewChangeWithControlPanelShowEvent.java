package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The control panel came: the option views follow it. Posted on the ChatMessageBus.
 */
public class OptionViewChangeWithControlPanelShowEvent {
    public OptionViewChangeWithControlPanelShowEvent() {
    }
}
