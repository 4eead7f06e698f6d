package com.cyvenor.ui.player.chatroom.video.msg.event;

/**
 * The room's notice, shown once while the preview plays. Posted on the ChatMessageBus.
 */
public class PlayerNoticeMessage {
    private String notice;

    public PlayerNoticeMessage(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
