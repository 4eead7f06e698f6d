package com.cyvenor.ui.player.chatroom.data;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The people in a watch-together room, as the room's info and its user-list pushes give them.
 */
public class UserList implements JsonInterface {
    private static final long serialVersionUID = 1L;

    public List<UserInfo> user_list;

    public static class UserInfo implements JsonInterface {
        private static final long serialVersionUID = 1L;

        public String uid;
        public String nickname;
        public String avarta;
        /** 1 while the user is in the room. */
        public int status;
    }
}
