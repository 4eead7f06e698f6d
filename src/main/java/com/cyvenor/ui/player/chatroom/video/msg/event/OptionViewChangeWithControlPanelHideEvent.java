package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The control panel went: the option views follow it. Posted on the ChatMessageBus.
 */
public class OptionViewChangeWithControlPanelHideEvent {
    public OptionViewChangeWithControlPanelHideEvent() {
    }
}
