/*
 * Holds the data of a player authorization response as public fields, with nested JsonInterface
 * types for the user, AuthButtons entries, points, shadow, video hall and frame blocks. The types
 * only store values and describe themselves through toString. Nothing here reads, checks or
 * changes the fields, so callers handle absent values. Fields left unset keep Java defaults, 0 for
 * ints and null for references, so a missing int cannot be told from a literal 0.
 */
package com.rallerel.imgo.vod;

import android.support.annotation.Nullable;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerAuthDataEntity implements JsonInterface {

    public User user;
    public String info;
    public int infotype;
    public int time;
    /**
     * Several AuthButtons entries, whereas bottom and freeTryTips each hold one.
     */
    public List<AuthButtons> middle;
    public AuthButtons bottom;
    public AuthButtons freeTryTips;
    /**
     * videoDomains holds plain strings; no parsing or validation happens here.
     */
    public List<String> videoDomains;
    public String fstlvlId;
    public String videoId;
    public String videoName;
    public String clipId;
    public String seriesId;
    public String plId;
    public int default_quality;
    public int default_quality_force;
    /**
     * shadowSources and videoSources share the PlayerAuthRouterEntity element type.
     */
    public List<PlayerAuthRouterEntity> shadowSources;
    public List<PlayerAuthRouterEntity> videoSources;
    /**
     * point lists PointEntity markers, each typed by the PointEntity constants.
     */
    public List<PointEntity> point;
    public String adParams;
    public int drmFlag;
    public int drmFirm;
    public String drmToken;
    public String drmCid;
    public int barrage;
    /**
     * start_time is text, while time above is an int.
     */
    public String start_time;
    public int hdcp;
    public String assetSource;
    public String thirdClipId;
    public String thirdPartId;
    /**
     * Callers must check videohall, and frame below, for null before reading them.
     */
    @Nullable
    public VideoHallEntity videohall;
    public int qualityEnhanceFilter;
    @Nullable
    public FrameEntity frame;
    public Shadow shadow;

    /**
     * Builds one line in declaration order; strings sit inside single quotes, so a null string
     * prints as 'null', while nested blocks and lists print through their own toString and a null
     * block as bare null.
     */
    @Override
    public String toString() {
        return "PlayerAuthDataEntity{" +
                "user=" + user +
                ", info='" + info + '\'' +
                ", infotype=" + infotype +
                ", time=" + time +
                ", middle=" + middle +
                ", bottom=" + bottom +
                ", freeTryTips=" + freeTryTips +
                ", videoDomains=" + videoDomains +
                ", fstlvlId='" + fstlvlId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", clipId='" + clipId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", plId='" + plId + '\'' +
                ", default_quality=" + default_quality +
                ", default_quality_force=" + default_quality_force +
                ", shadowSources=" + shadowSources +
                ", videoSources=" + videoSources +
                ", point=" + point +
                ", adParams='" + adParams + '\'' +
                ", drmFlag=" + drmFlag +
                ", drmToken='" + drmToken + '\'' +
                ", drmCid='" + drmCid + '\'' +
                ", barrage=" + barrage +
                ", start_time='" + start_time + '\'' +
                ", hdcp=" + hdcp +
                ", assetSource='" + assetSource + '\'' +
                ", thirdClipId='" + thirdClipId + '\'' +
                ", thirdPartId='" + thirdPartId + '\'' +
                ", videohall=" + videohall +
                ", frame=" + frame +
                ", shadow=" + shadow +
                '}';
    }

    public static class User implements JsonInterface {
        public int tstatus;

        @Override
        public String toString() {
            return "User{" +
                    "tstatus=" + tstatus +
                    '}';
        }
    }

    /**
     * One button or tip entry, used for the middle list, bottom and freeTryTips.
     */
    public static class AuthButtons implements JsonInterface {
        public int tag;
        public String title_tip;
        public String title;
        public String desc;
        public String info;

        @Override
        public String toString() {
            return "AuthButtons{" +
                    "tag=" + tag +
                    ", title_tip='" + title_tip + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", info='" + info + '\'' +
                    '}';
        }
    }


    public static class PointEntity implements JsonInterface {
        /**
         * Values expected in pointType; pointStart holds the position as an int whose unit nothing
         * here fixes.
         */
        public final static int TYPE_POINT_START = 1;
        public final static int TYPE_POINT_END = 2;
        public int pointStart;
        public int pointType;

        @Override
        public String toString() {
            return "PointEntity{" +
                    "pointStart=" + pointStart +
                    ", pointType=" + pointType +
                    '}';
        }
    }

    /**
     * Pairs an int flag with tips text, used as the shadow field.
     */
    public static class Shadow implements JsonInterface {

        public int flag;
        public String tips;

        @Override
        public String toString() {
            return "Shadow{" +
                    "flag=" + flag +
                    ", tips='" + tips + '\'' +
                    '}';
        }

    }

    public static class VideoHallEntity implements JsonInterface {
        /**
         * Plain holder of the int values expected in code.
         */
        public static class Codes {
            public static final int CODE_A = 0;
            public static final int CODE_B = 1;
            public static final int CODE_C = 2;
        }

        /**
         * Compare against the Codes constants; msg carries the accompanying text.
         */
        public int code;
        public String msg;

        @Override
        public String toString() {
            return "VideoHallEntity{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }



    public static class FrameEntity implements JsonInterface {

        /**
         * Three independent string lists; nothing here ties their lengths together, so check each
         * size before indexing across them.
         */
        public List<String> imgSize;
        public List<String> images;
        public List<String> second;

        @Override
        public String toString() {
            return "FrameEntity{" +
                    "imgSize=" + imgSize +
                    ", images=" + images +
                    ", second=" + second +
                    '}';
        }
    }

}
