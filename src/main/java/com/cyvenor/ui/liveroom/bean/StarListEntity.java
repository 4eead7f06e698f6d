/*
 * Holds the room's list of stars. Each entry carries profile text, level, follow state, fan and
 * heat numbers, ranking, owner and display flags, images, birthday, medals and tags. MedalEntity
 * gives one medal's id, description and image.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 房间内信息的实体类
 */
public class StarListEntity extends JsonEntity {

    private static final long serialVersionUID = -6290370100870220751L;

    public static final class MedalEntity extends JsonEntity {
        private static final long serialVersionUID = -5537208770782824845L;
        /**
         * id : 16
         * describe : 备战开黑
         */

        public String id;
        public String describe;
        public String image;
    }

    public static class StarEntity extends JsonEntity {

        private static final long serialVersionUID = 5250379911057338015L;

        public String age;
        public String city;
        public String fans;
        public String intr;
        public String sex;
        public String uid;
        public String username;
        public String xingzuo;
        //个人等级
        public int userSelfLevel;
        public String nickName;
        /**
         * Follow state appears twice: isFollowed as an int and isfans as a string, read from
         * separate keys.
         */
        public int isFollowed;
        public String photo;
        /**
         * 被关注之数量
         */
        public String fansCount;
        /**
         * 贡献值
         */
        public String fund;
        public int role;

        public String ranking; // 新的对战列表标签

        /**
         * 热度
         */
        public String hots;
        /**
         * 热度值
         */
        public String hotValue;
        public String rank;
        public String origin;
        /**
         * 新增电竞直播间
         * isOwner = 1为主播
         * isShow  = 1 显示在线状态
         * 神秘学徒房间多个主播回放时，seq为排序优先级，低值主播优先显示
         */
        public String isOwner;
        public String isShow;
        public String seq;
        /**
         * 主播头像
         */
        public String cover;
        /**
         * 花絮
         */
        public String video;
        /**
         * 生日
         */
        public String birthday;
        /**
         * 是否关注
         */
        public String isfans;

        //勋章列表
        public ArrayList<MedalEntity> medals;
        //标签
        public ArrayList<String> tags;
    }

    public List<StarEntity> list;
}
