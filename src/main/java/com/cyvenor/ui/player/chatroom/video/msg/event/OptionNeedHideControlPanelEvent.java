package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The control panel is to hide. Posted on the ChatMessageBus.
 */
public class OptionNeedHideControlPanelEvent {
    public OptionNeedHideControlPanelEvent() {
    }
}
