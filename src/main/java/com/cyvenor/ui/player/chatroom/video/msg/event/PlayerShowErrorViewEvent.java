package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * Shows the player error view: its kind (tag), the tips and the error code shown with them. Posted on the ChatMessageBus.
 */
public class PlayerShowErrorViewEvent {
    private int tag;
    private String tips;
    private String errorCode;

    public PlayerShowErrorViewEvent(int tag) {
        this.tag = tag;
    }

    public PlayerShowErrorViewEvent(int tag, String tips, String errorCode) {
        this.tag = tag;
        this.tips = tips;
        this.errorCode = errorCode;
    }

    public int getTag() {
        return tag;
    }

    public String getTips() {
        return tips;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
