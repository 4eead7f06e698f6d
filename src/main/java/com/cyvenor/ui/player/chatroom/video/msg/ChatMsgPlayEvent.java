package com.cyvenor.ui.player.chatroom.video.msg;

/**
 * A play event of the room for its chat (type 0: the user's own play, 1: the room's programme
 * started), with the video's name. Posted on the ChatMessageBus.
 */
public class ChatMsgPlayEvent {
    private final int type;
    private final String videoName;

    public ChatMsgPlayEvent(int type, String videoName) {
        this.type = type;
        this.videoName = videoName;
    }

    public int getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }
}
