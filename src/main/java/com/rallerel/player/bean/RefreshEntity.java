/*
 * Room sync response model: data.room_info gives the room id, sync interval, current vid, play
 * status, progress, owner id, user list and member limits, each as a plain field. VideoStatus
 * names the two status values, and RoomInfo.toString prints the sync-related fields.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 房间同步信息的实体类
 */
public class RefreshEntity extends JsonEntity {

    private static final long serialVersionUID = 206600403278994867L;

    public Data data;

    public static class Data implements JsonInterface {

        private static final long serialVersionUID = 5642945756166243812L;

        /**
         * Stays null until set, so reading room_info needs a check on data and then on room_info.
         */
        public RoomInfo room_info;

        public static class RoomInfo implements JsonInterface {

            private static final long serialVersionUID = -2314778118413197546L;

            /**
             * 房间id
             */
            public String room_id;
            /**
             * 多久同步一次时间
             */
            public int sync_interval;
            /**
             * 当前视频 vid
             */
            public int vid;
            /**
             * 视频状态，取值见VideoStatus
             */
            public int status;
            /**
             * 当前播放进度
             */
            public int progress;

            /**
             * owner userid
             */
            public String owner_id;

            /**
             * 房间内用户信息
             */
            public List<UserInfo> user_list;

            /**
             * 最大邀请人数
             */
            public int max_invit_count;

            /**
             * 房间最大人数
             */
            public int max_online_count;

            /**
             * Prints only room_id, sync_interval, vid, status and progress, leaving out owner,
             * users and limits; e.g. room "r1" playing at progress 30 with the rest unset prints
             * RoomInfo{room_id: r1, sync_interval: 0, vid: 0, status: 1, progress: 30}.
             */
            @Override
            public String toString() {
                return "RoomInfo{" +
                        "room_id: " + room_id +
                        ", sync_interval: " + sync_interval +
                        ", vid: " + vid +
                        ", status: " + status +
                        ", progress: " + progress +
                        '}';

            }

            /**
             * One entry per room member, holding uid, nickname and avarta as strings.
             */
            public static class UserInfo implements JsonInterface {
                private static final long serialVersionUID = -2331992378035572407L;

                public String uid;
                public String nickname;
                public String avarta;
            }

        }

    }

    /**
     * Plain constants class, not a JSON type; status is an int, so any value other than 0 or 1
     * matches neither name.
     */
    public static class VideoStatus {
        /**
         * 暂停状态
         */
        public static final int STATUS_PAUSED = 0;
        /**
         * 播放状态
         */
        public static final int STATUS_PLAYING = 1;
    }
}
