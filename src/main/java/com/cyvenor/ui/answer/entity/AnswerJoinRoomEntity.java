/*
 * Holds a join-room reply in data, whose RoomBean adds entrance, a String room_type and an int
 * type next to room_info. Its RoomInfo has the same fields and User list type as
 * AnswerJoinRankEntity.RoomInfo, but it is a separate class. toString prints room_info first and
 * then the three extra fields, but only when room_info is set.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class AnswerJoinRoomEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = -6481674839914213830L;

    public static class RoomInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 152493404945693534L;

        public String room_id;
        public String owner_id;
        public int room_type;
        public int max_online_player;
        public boolean started;
        public List<AnswerJoinRankEntity.User> user_list;

        @Override
        public String toString() {
            String u = null;
            if (user_list != null && !user_list.isEmpty()){
                // Only the first user's own toString text is appended; the rest of the list is
                // left out.
                u = " nickname:"+user_list.get(0);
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

        private static final long serialVersionUID = 3542099663684633620L;

        public RoomInfo room_info;
        public String entrance;
        /**
         * This room_type is a String, while RoomInfo.room_type is an int, so both can appear in
         * one toString line as separate values.
         */
        public String room_type;
        public int type;

        @Override
        public String toString() {
            if (room_info != null){
                return room_info.toString() + " type:"+ type + " entrance:"+ entrance + " room_type:" + room_type;
            }
            // Without room_info, type, entrance and room_type are not printed at all; the result
            // is Object's class name and hash code.
            return super.toString();
        }
    }

    public RoomBean data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
