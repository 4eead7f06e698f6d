/*
 * Models the room-level red-pocket activity response as a tree. data is a RedPocket holding the
 * polling interval, a CornerPictrue badge and an ActiveInfo, which in turn holds ActiveData with
 * status, countdown and signature. Each nested toString delegates to its children through string
 * concatenation, so logging data prints the whole tree, with "null" for any absent branch.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class RedPocketRoomEntity extends JsonEntity implements JsonInterface, Serializable {

    /**
     * 活动信息
     */
    public RedPocket data;

    public static class RedPocket implements JsonInterface, Serializable {
        /**
         * 间隔时间
         */
        public String loop_req_time;

        /**
         * 角标banner
         */
        public CornerPictrue corner_pictrue;

        /**
         * 活动信息
         */
        public ActiveInfo active_info;

        /**
         * loop_req_time is kept as a String, so any numeric interval has to be parsed by whatever
         * code reads it.
         */
        @Override
        public String toString() {
            return " loop_req_time:" + loop_req_time +
                    " corner_pictrue:" + corner_pictrue +
                    " active_info:" + active_info;
        }
    }

    /**
     * 红包活动信息
     */
    public static class ActiveInfo implements JsonInterface, Serializable {
        /**
         * 活动类型
         */
        public int active_type;

        /**
         * 活动id
         */
        public String active_id;

        /**
         * 针对某一个特定活动的参数
         */
        public ActiveData active_data;

        @Override
        public String toString() {
            return " active_type:" + active_type +
                    " active_id:" + active_id +
                    " active_data:" + active_data;
        }
    }

    /**
     * 活动参数
     */
    public static class ActiveData implements JsonInterface, Serializable {

        public int active_status;//活动状态
        public int left_time;//活动倒计时时间
        public String sign;//签名信息

        @Override
        public String toString() {
            return " active_status:" + active_status +
                    " left_time:" + left_time +
                    " sign:" + sign;
        }
    }

    /**
     * Most flags and times here, such as can_close, is_count_down and count_down_last_time, arrive
     * as Strings rather than numbers or booleans; only id and type are ints.
     */
    public static class CornerPictrue implements JsonInterface, Serializable {

        public int id;
        public int type;  //角标类型
        public String content;//透传字段
        public String background;//背景图
        public String location;//位置
        public String can_close;// 能不能关闭
        public String jump_type;//跳转类型
        public String jump_url;//跳转url
        public String is_count_down;//是否显示倒计时
        public String count_down_last_time; //倒计时显示的时间
        public String count_down_distance;//结束时间和倒计时的时间间隔
        public String from;// 来源

        public String room_id; // 房间号

        /**
         * Only id, type and content are printed; the image, jump, countdown, source and room
         * fields are left out of log output.
         */
        @Override
        public String toString() {
            return " id:" + id + " type:" + type + " content:" + content;
        }
    }


}
