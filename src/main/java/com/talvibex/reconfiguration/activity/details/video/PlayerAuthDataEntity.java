/*
 * Holds the parsed playback-authorization reply for one video: identifiers, quality defaults,
 * preview limits, DRM values, button texts, timeline points and candidate stream sources. All
 * fields are public and the classes implement JsonInterface, the marker used by the JSON library.
 * Nested types model the auth buttons, the video-hall state and the timeline points.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.support.annotation.Nullable;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerAuthDataEntity implements JsonInterface {
    public String plId;
    public String plName;
    public String videoId;
    public String videoName;
    public String clipId;
    public String clipName;
    public String fstlvlId;
    public String info;
    public String seriesId;
    public int time;
    public String start_time;
    public int default_quality;
    public int default_quality_force;// 1 表示码率为强制性的默认码率，不允许更改
    public int isPreview; // 1会员预览 0 缺省
    public List<AuthButtons> middle;
    public String adParams;
    public int barrage; //弹幕是否开启
    public int drmFlag; // drm 开关
    public String drmCid;
    public String drmToken;
    public int previewTime;
    public AuthButtons freeTryTips;
    public AuthButtons bottom;
    public List<PointEntity> point;
    /**
     * Main and shadow sources share PlayerAuthRouterEntity, so each entry carries its own
     * definition, url and payment limits.
     */
    public List<PlayerAuthRouterEntity> videoSources;
    public List<PlayerAuthRouterEntity> shadowSources;
    public List<String> videoDomains;
    /**
     * This field may be absent from the reply, so readers must null-check it before reading its
     * code.
     */
    public @Nullable
    VideoHallEntity videohall; //视频城状态

    public static class VideoHallEntity implements JsonInterface {
        /**
         * VideoHallStatusCode names the values this code is meant to hold: 0 highlight, 1 gray, 2
         * hide.
         */
        public int code;
        public String msg;

        public static class VideoHallStatusCode {
            /** 高亮蓝色 */
            public static final int VIDEO_HALL_STATUS_CODE_HIGHLIGHT = 0;
            /** 灰色 */
            public static final int VIDEO_HALL_STATUS_CODE_GRAY = 1;
            /** 不展示 */
            public static final int VIDEO_HALL_STATUS_CODE_HIDE = 2;
        }
    }

    public static class AuthButtons implements JsonInterface {
        public String info;
        public String title;
        public String title_tip;
        public String desc;
        public int tag;
    }

    public int infotype; //为2时 代表这个是直播的 为3时 代表是互动的 其他时候 就是普通点播的

    public static class PointEntity implements JsonInterface {
        /**
         * pointType is meant to take one of these three constants, marking a middle, start or end
         * point.
         */
        public static final int TYPE_POINT_MIDDLE = 0;
        public static final int TYPE_POINT_START = 1;
        public static final int TYPE_POINT_END = 2;
        public int pointStart;
        public int pointId;
        public int partId;
        public int pointType;
        public String pointTitle;
        public String pointPic;
        public String imgHash;
    }
}
