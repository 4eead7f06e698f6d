/*
 * Response model whose DataBean holds a PoliticsBean and an AdBean. Both carry channel, child and
 * module ids and jump fields as strings, and the ad side adds int and float strategy and size
 * values.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 频道以及Tv角标的广告位
 */
public class ChannelAdEntity extends JsonEntity {
    private static final long serialVersionUID = 4319048330112115943L;

    public String seqid;

    public int serverTime;

    public int timestamp;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -9012776631243520839L;

        /**
         * These are two separate objects, either of which may be null, so callers check each one
         * before use.
         */
        public PoliticsBean politics;
        public AdBean ad;


        public static class PoliticsBean implements JsonInterface {
            private static final long serialVersionUID = -8697712599910482248L;
            public String tvChannelId;
            public String jumpId;
            public String jumpUrl;
            public String childId;
            public String moduleId;
            public int width;
            public String jumpKind;
            public String imgUrl;
        }

        public static class AdBean implements JsonInterface {
            private static final long serialVersionUID = -3784183129048487241L;
            /**
             * Parsed as a float here, while BucketMac keeps a field of the same name as a String.
             */
            public float adRefreshStrategy;
            public String tvChannelId;
            public String imgUrl;
            public String jumpId;
            public String jumpUrl;
            public String childId;
            public String moduleId;
            public int adHideStrategy;
            public int adHeight;
            public String jumpKind;
            public int adPopStrategy;
            public int adCloseStrategy;
            /**
             * Unlike the int strategy fields, this one is a String.
             */
            public String adManualClose;

        }


    }
}
