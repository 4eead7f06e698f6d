/*
 * JSON entity whose data block holds recommended videos as a list of VodVideoRecommendDataBean,
 * along with paging counts, request id, version and the rcData and rcType strings.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VodVideoCategoryEntity extends JsonEntity {

    public VideoRecommendInfo data;

    public static class VideoRecommendInfo implements JsonInterface {

        public String rcData;
        public String rcType;
        public String ver;
        public String reqid;
        public int pageCount;// 总页数

        public int pageSize;

        public int pageTotal;



        public List<VodVideoRecommendDataBean> list;
    }
}
