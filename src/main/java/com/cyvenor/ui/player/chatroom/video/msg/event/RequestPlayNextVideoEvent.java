package com.cyvenor.ui.player.chatroom.video.msg.event;

import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;

/**
 * The room plays its next programme. Posted on the ChatMessageBus.
 */
public class RequestPlayNextVideoEvent {
    private ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo;

    public RequestPlayNextVideoEvent(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public ChatRoomEntity.ChatRoomInfo.RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
