/*
 * Holds one recommended item as public fields and is reused by several response wrappers. type
 * picks how the item is opened through the TYPE_ constants, while clipId, name and clip carry the
 * ids some types need. Nested beans hold images, corner label style, bar text and the clip id.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

public class PlayerRecommendDataBean implements JsonInterface{

    /**
     * TYPE_ values 0 to 8 are for the type field; type is a plain int, so an unknown value reaches
     * callers unchanged.
     */
    public static final int TYPE_LIANBO1 = 0;
    /**
     * 相关视频，单点视频
     */
    public static final int TYPE_SINGLE = 1;
    /**
     * 相关视频，连播视频
     */
    public static final int TYPE_PL = 2;
    /**
     * 相关视频，用clipId跳转
     */
    public static final int TYPE_CLIP = 3;
    /**
     * 电影，点播视频
     */
    public static final int TYPE_FILM = 4;

    /**
     * 短视频
     */
    public static final int TYPE_SHORT = 5;

    /**
     * 预告片
     */
    public static final int TYPE_TRAILER = 6;

    //标清连播1
    public static final int TYPE_HL = 7;

    /**
     * 相关视频连播2
     */
    public static final int TYPE_LIANBO2 = 8;

    /**
     * plid here and plId below are distinct fields, filled and read separately.
     */
    public String plid;
    public String ntitle;
    public boolean related;
    public String image;
    public ImagesBean images;

    //在这个模块里面，type表示 相关视频，跳转类型，1表示单点，2表示连播
    public int type;

    //type=3代表 相关视频，用clipId跳转
    public String clipId;
    //type=4的时候，代表点播电影
    public String name;
    /**
     * rcType is separate from type and has no constants here.
     */
    public int rcType;
    public int duration;
    public int videoIndex;
    public CornerLabelStyle cornerLabelStyle;
    public String title;
    public String commentNum;


    public String playNum;
    public int plcount;
    public String desc;

    public boolean selected;

    public String relativeVid;
    public String videoId;
    public String plId;


    /**
     * 0表示需要跳转 并搜索，1表示需要跳转，默认为1
     */
    public String jumpKind;
    public String info;
    public int cid;


    //相关视频中的 短视频
    public String fdParams;

    //同一剧集同时存在长短视频，默认播放长视频，
    public transient boolean isJumpMainVideo;

    //是否是秒视频
    public transient boolean isVodFeed;

    /**
     * Like the two flags above, this is transient, so Java serialization skips it; it reuses the
     * InfoBean type from VodFeedCategoryEntity.
     */
    public transient VodFeedCategoryEntity.InfoBean extrainfo;


    public BarBean bar;

    /**
     * 正片卡片数据
     */
    public ClipBean clip;

    public static class ClipBean implements JsonInterface {

        public String clipId;

    }

    public static class ImagesBean implements JsonInterface {

        public String normal;
    }


    public static class CornerLabelStyle implements JsonInterface {
        public String color;
        public String font;
    }

    public static class BarBean implements JsonInterface {

        public String desc;
        public String title;
        public String image;
        public String score;
    }
}
