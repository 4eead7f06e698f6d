/*
 * Wraps a video recommendation response whose data block holds paging counts and a list of
 * PlayerRecommendDataBean items.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerVideoCategoryEntity extends JsonEntity {
    public VideoRecommendInfo data;

    public static class VideoRecommendInfo implements JsonInterface {
        public String ver;
        public String reqid;

        /**
         * A String here, unlike the int rcType in PlayerRecommendDataBean.
         */
        public String rcType;

        //0是旧架构，1是新架构
        public String rcData;

        public int pageTotal;

        public int pageCount;

        public int pageSize;


        public List<PlayerRecommendDataBean> list;
    }
}
