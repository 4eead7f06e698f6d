/*
 * Paged recommendation response: data carries page size, total and current count, request id,
 * version and the rcData and rcType strings, together with a list of PlayerVideoBean items.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerVideoEntity extends JsonEntity {
    private static final long serialVersionUID = 908753199130500085L;

    public VideoRecommendInfo data;

    public static class VideoRecommendInfo implements JsonInterface {
        private static final long serialVersionUID = -1782647922595383990L;

        public int pageSize;
        public int pageTotal;
        public int pageCount;
        public String reqid;
        public String rcData;
        /**
         * A String here while PlayerVideoBean.rcType is an int, so copying between them needs a
         * conversion.
         */
        public String rcType;
        public String ver;
        public List<PlayerVideoBean> list;
    }
}
