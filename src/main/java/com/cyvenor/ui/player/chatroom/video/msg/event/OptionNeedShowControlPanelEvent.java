package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The control panel is to show. Posted on the ChatMessageBus.
 */
public class OptionNeedShowControlPanelEvent {
    public OptionNeedShowControlPanelEvent() {
    }
}
