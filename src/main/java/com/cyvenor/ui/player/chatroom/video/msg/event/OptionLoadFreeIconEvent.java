package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows or hides the carrier free-data icon. Posted on the ChatMessageBus.
 */
public class OptionLoadFreeIconEvent {
    private String icon;
    private boolean visible;

    public OptionLoadFreeIconEvent(String icon, boolean visible) {
        this.icon = icon;
        this.visible = visible;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }
}
