package com.cyvenor.ui.player.chatroom.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A watch-together room as the room API answers it; the room activity hands its room_info to the
 * player fragment in a bundle.
 */
public class RoomInfoEntity extends JsonEntity {
    private static final long serialVersionUID = 1L;

    public ChatRoomInfo data;

    public static class ChatRoomInfo implements JsonInterface {
        private static final long serialVersionUID = 1L;

        public RoomInfo room_info;

        public static class RoomInfo implements JsonInterface {
            private static final long serialVersionUID = 1L;

            public String room_id;
            public String owner_id;
            public int vid;
            /** Seconds between the owner's progress uploads. */
            public int sync_interval;
            /** 0 paused, 1 playing. */
            public int status;
            /** The room's position, in seconds. */
            public int progress;
            public List<UserList.UserInfo> user_list;
        }
    }
}
