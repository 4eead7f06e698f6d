/*
 * Holds a room snapshot in data.room_info and defines User, the player record that the create,
 * join and welfare room classes also use for their user lists. toString reports down to the first
 * user. Unlike most of its siblings, the outer class appends the inherited code and msg whether or
 * not data is set.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class AnswerJoinRankEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = -835961943005668131L;

    /**
     * Shared player type: a change to its fields also changes the user lists of
     * AnswerCreateRoomEntity, AnswerJoinRoomEntity and AnswerWelfareRoomEntity. Its fixed
     * serialVersionUID keeps serialized forms readable.
     */
    public static class User implements JsonInterface,Serializable {

        private static final long serialVersionUID = 3834753683155230954L;
        public String uid;
        public String avatar;
        public String nickname;
        public int status;
        public int level;

        @Override
        public String toString() {
            String i = " uid:"+uid;
            String a = " avatar:"+avatar;
            String n = " nickname:"+nickname;
            String s = " status:"+status;
            String l = " level:"+level;
            return i+a+n+s+l;
        }
    }

    public static class RoomInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 5194936858748003740L;

        public String room_id;
        public String owner_id;
        public int room_type;
        public int max_online_player;
        public boolean started;
        public List<User> user_list;

        @Override
        public String toString() {
            String u = null;
            // Both a null and an empty user_list skip the user part, so get(0) is only reached
            // when at least one entry exists.
            if (user_list != null && !user_list.isEmpty()){
                u = " u:"+user_list.get(0);
            }
            String r_id = " room_id:"+room_id;
            String o_id = " owner_id:"+owner_id;
            String r_type = " room_type:"+room_type;
            String max = " max:"+max_online_player;
            String s_type = " started:"+started;
            return r_id+o_id+r_type+max+s_type+u;
        }
    }

    public static class RoomBean implements JsonInterface,Serializable {

        private static final long serialVersionUID = 7264712817495899282L;
        public RoomInfo room_info;

        @Override
        public String toString() {
            if (room_info != null){
                return room_info.toString();
            }
            return super.toString();
        }
    }

    public RoomBean data;

    @Override
    public String toString() {
        if (data != null){
            // The code and msg suffix is added on both branches, so the status values stay visible
            // even when data is null and the JsonEntity text is used instead.
            return (data.toString()+" code:"+code+" msg:"+msg);
        }
        return (super.toString()+" code:"+code+" msg:"+msg);
    }
}
