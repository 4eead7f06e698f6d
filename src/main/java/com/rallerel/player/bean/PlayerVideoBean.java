/*
 * Video item used as the list element in several response models here: ids, titles, images,
 * counts, type codes and preview data sit in public fields, with nested classes for the rank bar,
 * images, clip id and corner label. Fields marked transient, such as extrainfo, shareInfo and the
 * report, feed and jump flags, are left out by Java serialization and come back null or false.
 * toString reduces a bean to its videoId.
 */
package com.rallerel.player.bean;

import android.support.annotation.NonNull;

import com.cyvenor.json.JsonInterface;

/**
 * 视频节目实体，提供给视频播放器播放历史、视频合集、分享的使用，请勿乱改.
 */
public class PlayerVideoBean implements JsonInterface {
    private static final long serialVersionUID = 1356667659107259105L;

    /**
     * Named values for type; the note on type lists further codes, 0, 8 and 11, that have no
     * constant here.
     */
    public static final int TYPE_PL = 2;     // 用户歌单
    public static final int TYPE_FILM = 4;     // 影人
    public static final int TYPE_SHORT = 5;     // 短视频
    public static final int TYPE_TRAILER = 6;     // 预告片
    public static final int TYPE_HL = 7;     // 虎绿直播

    public String commentNum;
    public String tag;
    public String desc;
    public int plcount;
    public ImagesBean images;
    public String img;
    /**
     * img, image and images.normal are three separate image fields; nothing here chooses among
     * them or keeps them in step.
     */
    public String image;
    /** 视频列表是横版还是竖版 竖版："ver" */
    public String imgType;
    public String playNum;
    /**片名时间切片的播放偏移毫秒数.
     *
     * R_inner_head_offset 当前切片的起始时间
     * R_inner_tail_offset 当前切片的结束时间
     * */
    public String fdParams;
    public String relativeVid;
    public int previewId;// 预览id
    public int rcType;// 单ROI与多ROI标记：0为单ROI 1为多ROI
    //酷云需求视频切片播放列表
    public boolean selected;

    /**
     * 哪个页面请求播放器时带出name的,就用他的.
     */
    public String name;
    public String id;
    public int isPreview;
    public String jumpKind;
    public String jumpUrl;
    public String info;
    public String title;
    public String ntitle;  // 标题，小播放器历史使用
    public int type; // 类型11马栏山, 8招募预约类型,4,为影人,2为歌单,0为点播
    public String videoId;// 影人id 2 歌单id  0 点播id 11 马栏山id
    public BarBean bar; //播放pagebar排名栏数据
    public String click;// 小播放器榜单item点击统计
    public String show;// 小播放器榜单item曝光统计
    public int duration;
    public int cid;
    /**
     * Separate from plId below; the two names differ only in case, so each must be set and read
     * under its own name.
     */
    public String plid;
    public String button;
    public String landing;
    /**
     * clipId只作为预览时提交服务使用
     */
    public ClipBean clip;
    /**
     * 预览id只作为预览时提交服务使用
     */
    public String plId;
    /**
     * 标记该视频是通过点击Playlist跳转的.
     */
    public boolean related;

    /**
     * 用于展示视频的素材信息
     */
    public transient VodFeedEntity.InfoBean extrainfo;

    /**
     * 表示是否是短视频
     */
    public transient boolean isVodFeed;
    /**
     *  判断点播素材是否需要跳转播放
     */
    public transient boolean isJumpMainVideo;

    /* *******************************视频点播单独字段********************************/

    /** 侧面灯塔 */
    public boolean isSidelightsAd = false;

    /** 视频 Id*/
    public String clipId;

    /** 用于视频分享*/
    public transient  PlayerInfoEntity.VideoInfo.ShareInfo shareInfo;

    /** 该字段是用于进行Report处理的统计.*/
    public transient boolean hasReportShow;


    /** 用于视频详情页视频介绍和选集*/
    public CornerLabelStyle cornerLabelStyle; // 右上角角标

    /**
     * 是否是第一次进入预览状态（解决下拉刷新无限预览问题）
     */
    public boolean firstPreview;

    /**
     * 切片在视频中的位置
     */
    public int videoIndex;

    /**
     * Returns videoId alone, so a bean with videoId "v1" prints as v1, and a java.util list of two
     * such beans prints as [v1, v2].
     */
    @Override
    @NonNull
    public String toString() {
        return videoId;
    }

    public static class BarBean implements JsonInterface {
        private static final long serialVersionUID = -2077183925639503557L;

        public String image;     //排名bar图标
        public String title;
        public String desc;
        /**
         * Kept as a string, so numeric sorting by rank needs parsing first.
         */
        public String score;     //排名数字
    }

    public static class ImagesBean implements JsonInterface {
        private static final long serialVersionUID = -2523519879207780399L;

        public String normal;
    }

    /**
     * Wraps the clip id in its own object; the bean also has a top-level clipId, and nothing here
     * keeps the two equal.
     */
    public static class ClipBean implements JsonInterface {
        private static final long serialVersionUID = 290874492600400543L;

        /**
         * 是的，键值里面只存放一个字段 不做扩展
         */
        public String clipId;

    }

    public static class CornerLabelStyle implements JsonInterface {
        private static final long serialVersionUID = 123714307558231916L;
        public String font;
        public String color;
    }
}
