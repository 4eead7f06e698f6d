/*
 * Describes a paged skin list response. The outer object carries a request id, the page number,
 * the page size, the page count and two time values. Data holds one DataBean per skin, with its
 * name, corner badge, horizontal and vertical image URLs, story, share text, link and weight, all
 * as strings.
 */
package com.cyvenor.ui.skin.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class SkinListResponse extends JsonEntity {

    private static final long serialVersionUID = -631609966558935656L;

    public String seqid;
    public int pageNo;
    public int pageSize;
    public int totalPage;
    public int timestamp;
    public int serverTime;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 144756136532536764L;
        public String skinId;
        public String skinName;
        public String cornerId;
        public String imgHUrl;
        public String imgVUrl;
        public String cornerType;
        public String cornerColor;
        public String skinStory;
        public String shareUrl;
        public String shareDesc;
        public String updateTime;
        public String url;
        public String weight;

        public List<String> imgVUrls;
    }

}
