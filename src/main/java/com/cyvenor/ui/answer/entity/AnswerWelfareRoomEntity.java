/*
 * Holds a room snapshot in data.room_info with the same RoomInfo fields as the create and join
 * classes, and uses AnswerJoinRankEntity.User for the user list. Like AnswerJoinRankEntity, the
 * outer toString always adds the inherited code and msg, so they still appear after the JsonEntity
 * text when data is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class AnswerWelfareRoomEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 4404764787521018341L;

    public static class RoomInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = -5931431390303344713L;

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
                // toString is called directly on the first element, so a null first entry in
                // user_list throws NullPointerException here instead of printing.
                u = " user:"+user_list.get(0).toString();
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

        private static final long serialVersionUID = -2238828326588850460L;

        /**
         * The qualified name points at this file's RoomInfo, not at AnswerJoinRankEntity.RoomInfo,
         * even though both have the same fields.
         */
        public AnswerWelfareRoomEntity.RoomInfo room_info;

        @Override
        public String toString() {
            if (room_info != null){
                return room_info.toString();
            }
            // RoomBean extends only Object, so without room_info this gives the class name and
            // hash code.
            return super.toString();
        }
    }

    public RoomBean data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString()+" code:"+code+" msg:"+msg;
        }
        return super.toString()+" code:"+code+" msg:"+msg;
    }
}
