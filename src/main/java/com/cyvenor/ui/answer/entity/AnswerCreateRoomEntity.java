/*
 * Holds a room description in data.room_info, where RoomInfo keeps the room id, owner id, type,
 * player cap, started flag and a user list typed as AnswerJoinRankEntity.User. toString walks
 * inward, each level delegating to the next non-null level, so a fully filled object prints as the
 * RoomInfo line.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class AnswerCreateRoomEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 6086560143999515498L;

    public static class RoomInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = -5769089999278281792L;
        public String room_id;
        public String owner_id;
        public int room_type;
        public int max_online_player;
        public boolean started;
        public List<AnswerJoinRankEntity.User> user_list;

        @Override
        public String toString() {
            // Only the first entry of user_list reaches the text, through User's own toString; a
            // null or empty list skips this step, so get(0) is never called on an empty list.
            String u = null;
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

        private static final long serialVersionUID = 1003646062821857010L;

        public RoomInfo room_info;

        @Override
        public String toString() {
            if (room_info != null){
                return room_info.toString();
            }
            // RoomBean extends only Object, so without room_info this gives the class name and
            // hash code rather than any field values.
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
