/*
 * Data block of a player source response, with only public fields: main and shadow route lists,
 * domain strings, quality values, the video's ids and name, prompt blocks in AuthButtons, position
 * points in PointEntity, and preview and DRM values. Nothing here checks these fields or links
 * them to each other.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerGetSourceData implements JsonInterface {

    public List<PlayerRouterInfoEntity> videoSources;
    public List<PlayerRouterInfoEntity> shadowSources;
    public List<String> videoDomains;
    public int default_quality_force;
    public int default_quality;
    public String pcUrl;
    public String clipId;
    public String plId;
    public String fstlvlId;
    public String seriesId;
    public String videoId;
    public String videoName;
    public AuthButtons freeTryTips;
    public AuthButtons bottom;
    /**
     * middle is a list, while freeTryTips and bottom are single blocks.
     */
    public List<AuthButtons> middle;
    public List<PointEntity> point;
    public int isPreview;
    public int previewTime;
    public int drmFlag;
    public String drmCid;
    public String info;
    public String drmToken;
    public String adParams;

    public static class AuthButtons implements JsonInterface {
        public String title;
        public String desc;
        public String info;
        public int tag;
    }

    public static class PointEntity implements JsonInterface {
        /**
         * Counted up from 0, giving MIDDLE 0, START 1 and END 2, the same values the pointType
         * comment lists.
         */
        public static final int TYPE_POINT_MIDDLE = 0, TYPE_POINT_START = TYPE_POINT_MIDDLE + 1, TYPE_POINT_END = TYPE_POINT_START + 1;
        public int partId;        //视频id
        public int pointStart;    //赠送片头的时间，单位s，最大为音视频时长
        public int pointType;     //0普通点位，1赠送片头，2赠送片尾
        public String pointTitle; //位置点标题
        public String pointPic;   //位置点图片，jpg或automic.gif
        public String imgHash;        //自动刷新图片标识，jpg文件该字段为空，automic.gif文件该字段是一个hash值
        public int pointId;
    }
}
