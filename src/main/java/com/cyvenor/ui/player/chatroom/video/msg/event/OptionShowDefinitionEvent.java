package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows the definition-switch notice; autoHide: it goes by itself. Posted on the ChatMessageBus.
 */
public class OptionShowDefinitionEvent {
    private String notifyTips;
    private boolean autoHide;

    public OptionShowDefinitionEvent(String notifyTips, boolean autoHide) {
        this.notifyTips = notifyTips;
        this.autoHide = autoHide;
    }

    public String getNotifyTips() {
        return notifyTips;
    }

    public boolean isAutoHide() {
        return autoHide;
    }
}
