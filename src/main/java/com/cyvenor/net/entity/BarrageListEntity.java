/*
 * List response model. BarrageListData carries the entries, a currentTimeKey string, and int total
 * and interval values. Each BarrageEntity holds its sender and content fields, all as strings.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 弹幕列表
 */
public class BarrageListEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = -8101459978487389541L;

    public BarrageListData data;

    public static class BarrageListData implements JsonInterface, Serializable {
        private static final long serialVersionUID = 5439219936121611441L;

        /**
         * Not initialized, so it is null until set; check it before iterating.
         */
        public List<BarrageEntity> datas;

        public String currentTimeKey;

        public int total;

        public int interval;

        public static class BarrageEntity implements JsonInterface, Serializable {
            private static final long serialVersionUID = 1872495777815242555L;

            public String uuid;

            public String avatar;

            public String nickName;

            public String barrageContent;

            public String pos;

            /**
             * Kept as a string, like pos, so any ordering by time needs parsing first.
             */
            public String createTime;

        }
    }
}
