/*
 * JSON model for a list of chat rooms: data holds total and fyt_list, whose rooms use the same
 * RoomInfo type that ChatRoomEntity uses for a single room.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 聊天列表数据
 *
 */
public class ChatRoomListEntity extends JsonEntity {

    private static final long serialVersionUID = -7456015422156078781L;

    public ChatRoomListInfo data;

    public static class ChatRoomListInfo implements JsonInterface {

        private static final long serialVersionUID = 9116526026335364991L;
        public int total;
        public List<ChatRoomEntity.ChatRoomInfo.RoomInfo> fyt_list;
    }
}
