/*
 * Models the response for a video download address. The outer entity carries one DataEntity
 * describing the video, and that entity links to a DownloadUrlEntity for the file and a
 * CornerLabelStyleEntity for its corner label.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public final class VideoDownloadUrlEntity extends JsonEntity {
    private static final long serialVersionUID = 2497802648723756930L;

    public DataEntity data;

    /**
     * Ids are kept as strings while type, videoIndex, isVip and status are ints, so the JSON field
     * types must match these for parsing to fill them.
     */
    public static final class DataEntity implements JsonInterface {
        private static final long serialVersionUID = -8378363857339726320L;

        public String videoId;         // 视频id
        public String clipId;          // 花絮片id
        public String plId;            // 合集id
        public String seriesId;        // 系列id
        public String playPriority;    // 优先播放类型
        public int type;               // 点播类型
        public String name;            // 视频名称
        public int videoIndex;         // 播放集
        public int isVip;              // 是否收费
        public String image;           // 展示图
        public String desc;            // 摘要
        public int status;             // 状态
        /**
         * Either nested object stays null when the response leaves it out, so readers should check
         * before using url or color.
         */
        public DownloadUrlEntity downloadUrl;
        public CornerLabelStyleEntity cornerLabelStyle;
    }

    public static class DownloadUrlEntity implements JsonInterface {
        private static final long serialVersionUID = -5723053290020398857L;

        public String url;
        public String md5;
        public String name;
        /**
         * The size is held as text, so callers must parse it before doing any arithmetic or
         * comparison on it.
         */
        public String fileSize;

        /**
         * The quality level and the paid flag are kept here as well as on the outer entity, so
         * each download address can carry its own values.
         */
        public int definition;
        public int isVip;
    }

    public static class CornerLabelStyleEntity implements JsonInterface {
        private static final long serialVersionUID = 2430889726644543707L;

        public String color;
        public String font;
    }

}
